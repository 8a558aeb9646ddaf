/*
 * Stand-in for the Play services ads SDK (an ad service, not rebuilt here): a load makes the ad
 * ready, and showing it writes a log line and uses it up.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest request) {
		// Loads at once; Google's loads asynchronously.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("InterstitialAd", "interstitial shown: " + adUnitId);
		loaded = false;
	}
}
