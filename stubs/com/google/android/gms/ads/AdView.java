/*
 * Stand-in for the Play services ads SDK (an ad service, not rebuilt here): the banner is a plain
 * solid bar. loadAd answers later on the main looper: loaded when an ad unit id is set, else
 * failed with an invalid request (code 1).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 160, 0));
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (adListener == null)
					return;
				// A missing id fails the load here; Google's loadAd throws instead.
				if (adUnitId != null && !adUnitId.isEmpty())
					adListener.onAdLoaded();
				else
					adListener.onAdFailedToLoad(1);
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(adSize.getWidthInPixels(getContext()), widthMeasureSpec),
				adSize.getHeightInPixels(getContext()));
	}
}
