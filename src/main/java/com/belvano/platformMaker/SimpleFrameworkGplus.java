/*
 * Drives Google Sign-In for the activity and reports results to native code. Inicializar must run
 * first: it stores the activity and builds an API client that requests email. Conectar launches
 * the sign-in screen with code 9001, and the activity forwards unclaimed results to
 * ResultadoDeActividad. That method extracts the result and passes the display name on success.
 * Failures go to native code as numbered errors 1 to 4.
 */
package com.belvano.platformMaker;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class SimpleFrameworkGplus {
	public int RC_SIGN_IN = 9001;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Static, so the latest Inicializar call sets it for all instances.
	 */
	public static SimpleFramework sf;
	/**
	 * Cleared on connection failure, after which sign-in results are ignored.
	 */
	private boolean funcional = true;

	public void Inicializar(SimpleFramework _sf) {
		sf = _sf;

		// Configure sign-in to request the user's ID, email address, and basic
		// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
				GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

		// Build a GoogleApiClient with access to the Google Sign-In API and the
		// options specified by gso.
		mGoogleApiClient = new GoogleApiClient.Builder(sf.getApplication())
				.addOnConnectionFailedListener(
						new GoogleApiClient.OnConnectionFailedListener() {
							@Override
							public void onConnectionFailed(ConnectionResult result) {

								funcional = false;
								Log.w(SimpleFramework.TAG, "FALLO G+");
								SimpleFrameworkLib.errorGooglePlus(1);
							}
						}).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
					@Override
					public void onConnected(Bundle connectionHint) {
					}

					@Override
					public void onConnectionSuspended(int cause) {

						Log.w(SimpleFramework.TAG, "CONEXION SUSPENDIDA");
						SimpleFrameworkLib.errorGooglePlus(2);
					}

				}).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
	}

	private void handleSignInResult(GoogleSignInResult result) {
		Log.w(SimpleFramework.TAG,
				"SimpleFrameworkGplus::handleSignInResult");
		if (result != null) {
			// An unsuccessful, non-null result reports nothing to native code.
			if (result.isSuccess()) {
				// Signed in successfully, show authenticated UI.
				GoogleSignInAccount acct = result.getSignInAccount();
				SimpleFrameworkLib.establecerNombreJugadorGplus(acct.getDisplayName());
			} 
		} else {
			Log.w(SimpleFramework.TAG, "handleSignInResult nulo");
			SimpleFrameworkLib.errorGooglePlus(3);
		}
	}

	public void ResultadoDeActividad(int requestCode, int resultCode, Intent data) {
		Log.w(SimpleFramework.TAG, String.format(
				"SimpleFrameworkGplus::ResultadoDeActividad(requestCode=%d,resultCode=%d)",
				requestCode, resultCode));
		// Result returned from launching the Intent from
		// GoogleSignInApi.getSignInIntent(...);
		if (requestCode == RC_SIGN_IN && funcional) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			if (result != null) {
				handleSignInResult(result);
			} else {
				Log.w(SimpleFramework.TAG, "ResultadoDeActividad result nulo");
				SimpleFrameworkLib.errorGooglePlus(4);
			}
		}
	}

	public void Conectar() {
		// Needs Inicializar first, since it uses the client built there.
		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
		sf.startActivityForResult(signInIntent, RC_SIGN_IN);
	}

}
