/*
 * Stand-in for Samsung in-app purchase (a billing service, not rebuilt here): an item on sale.
 */
package com.sec.android.iap.lib.vo;

public class ItemVo {
}
