/*
 * Stand-in for the Play in-app billing helper (a billing service, not rebuilt here): a response
 * code, 0 for success, and its message.
 */
package com.belvano.platformMaker.util;

public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
