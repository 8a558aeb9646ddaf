/*
 * Sets up multi-window SDK objects for an activity, tolerating devices where the SDK is
 * unsupported or its classes are absent; such failures are swallowed and the fields may stay
 * uninitialized.
 */
package com.belvano.platformMaker;

import android.app.Activity;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.multiwindow.SMultiWindow;
import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;

public class SamsungAPI {
	private SMultiWindow mMultiWindow = null;
	private SMultiWindowActivity mMultiWindowActivity = null;
	private Activity mContext = null;

	private static final int MENU_MULTI_WINDOW = 0;
	private static final int MENU_NORMAL_WINDOW = 1;

	public SamsungAPI(Activity context) {
		mContext = context;
		mMultiWindow = new SMultiWindow();

		try {
			mMultiWindow.initialize(context.getBaseContext());
		} catch (SsdkUnsupportedException e) {
		}

		try {
			// The SDK's classes may be missing at runtime, hence catching NoClassDefFoundError.
			mMultiWindowActivity = new SMultiWindowActivity(mContext);
		} catch (NoClassDefFoundError e) {
		}
	}

}
