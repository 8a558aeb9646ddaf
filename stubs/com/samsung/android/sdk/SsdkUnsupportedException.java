/*
 * Stand-in for Samsung's multi-window SDK (a device feature, not rebuilt here): thrown where the
 * device lacks the feature.
 */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
	public SsdkUnsupportedException(String message) {
		super(message);
	}
}
