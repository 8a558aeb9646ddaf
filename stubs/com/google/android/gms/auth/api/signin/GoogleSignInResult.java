/*
 * Stand-in for Google sign-in (a sign-in service, not rebuilt here): the outcome of the sign-in
 * screen.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
	private final boolean success;
	private final GoogleSignInAccount account;

	public GoogleSignInResult(boolean success, GoogleSignInAccount account) {
		this.success = success;
		this.account = account;
	}

	public boolean isSuccess() {
		return success;
	}

	public GoogleSignInAccount getSignInAccount() {
		return account;
	}
}
