/*
 * Stand-in for Samsung's multi-window SDK (a device feature, not rebuilt here): the activity's
 * window, always a normal one.
 */
package com.samsung.android.sdk.multiwindow;

import android.app.Activity;

public class SMultiWindowActivity {
	public SMultiWindowActivity(Activity activity) {
	}
}
