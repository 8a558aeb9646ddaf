/*
 * Stand-in for Samsung's multi-window SDK (a device feature, not rebuilt here): this device has no
 * multi-window, so initialize always throws.
 */
package com.samsung.android.sdk.multiwindow;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SMultiWindow {
	public void initialize(Context context) throws SsdkUnsupportedException {
		throw new SsdkUnsupportedException("multi-window is not supported on this device");
	}
}
