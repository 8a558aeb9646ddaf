/*
 * Stand-in for Samsung in-app purchase (a billing service, not rebuilt here): a paid item.
 */
package com.sec.android.iap.lib.vo;

public class PurchaseVo {
	private final String itemId;

	public PurchaseVo(String itemId) {
		this.itemId = itemId;
	}

	public String getItemId() {
		return itemId;
	}

	public String dump() {
		return "ItemId : " + itemId;
	}
}
