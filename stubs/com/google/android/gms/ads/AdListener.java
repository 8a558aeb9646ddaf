/*
 * Stand-in for the Play services ads SDK (an ad service, not rebuilt here): the listener that
 * AdView and InterstitialAd answer.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdClosed() {
	}
}
