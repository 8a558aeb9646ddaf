/*
 * Stand-in for Google sign-in (a sign-in service, not rebuilt here). The sign-in screen's Intent
 * asks for no real account; the result is read back from the data that the screen returns: the
 * boolean extra "success" and the string extra "displayName".
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class Auth {
	public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";
	public static final SignInApi GoogleSignInApi = new SignInApi();

	public static class SignInApi {
		public Intent getSignInIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
					.setPackage(client.context.getPackageName());
		}

		public GoogleSignInResult getSignInResultFromIntent(Intent data) {
			if (data == null)
				return null;
			return new GoogleSignInResult(data.getBooleanExtra("success", false),
					new GoogleSignInAccount(data.getStringExtra("displayName")));
		}
	}
}
