/*
 * Forwards pinch scale factors to native zoom; returning true makes each factor relative to the
 * previous event.
 */
package com.belvano.platformMaker;

import android.view.ScaleGestureDetector;

public class SimpleFrameworkEvent extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		SimpleFrameworkLib.mouseZoomEvent(detector.getScaleFactor());
		return true;
	}
}
