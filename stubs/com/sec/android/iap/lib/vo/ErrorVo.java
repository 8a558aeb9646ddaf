/*
 * Stand-in for Samsung in-app purchase (a billing service, not rebuilt here): an error code, 0 for
 * success, and its message.
 */
package com.sec.android.iap.lib.vo;

public class ErrorVo {
	private final int errorCode;
	private final String errorString;

	public ErrorVo(int errorCode, String errorString) {
		this.errorCode = errorCode;
		this.errorString = errorString;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String dump() {
		return "ErrorCode : " + errorCode + "\nErrorString : " + errorString;
	}
}
