/*
 * Stand-in for Samsung in-app purchase (a billing service, not rebuilt here): an inbox entry.
 */
package com.sec.android.iap.lib.vo;

public class InboxVo {
}
