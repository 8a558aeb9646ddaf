/*
 * Stand-in for the Play in-app billing helper (a billing service, not rebuilt here): a bought
 * item.
 */
package com.belvano.platformMaker.util;

public class Purchase {
	private String sku;

	public String getSku() {
		return sku;
	}
}
