/*
 * Stand-in for the Play services ads SDK (an ad service, not rebuilt here): the smart banner
 * spans the display's width and is 50 dp high.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize(50);

	private final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}

	public int getWidthInPixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getHeightInPixels(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Unlike Google's, height ignores screen size.
		return Math.round(heightDp * dm.density);
	}
}
