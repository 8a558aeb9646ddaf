package com.belvano.platformMaker;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.belvano.platformMaker.engine.ShadowSimpleFrameworkLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app under Robolectric as Android would (created, started, resumed), plays the GL
 * thread for five seconds of app time, then prints what reached the engine stand-in.
 * Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		SimpleFramework sf = Robolectric.buildActivity(SimpleFramework.class).setup().get();

		SimpleFrameworkView.SimpleFrameworkRenderer renderer = sf.mView.renderer;
		// Robolectric runs no GL thread, so the renderer is driven here with the laid-out view's
		// size.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, sf.mView.getWidth(), sf.mView.getHeight());
		// 500 frames, each followed by 10 ms of main looper time, give five seconds.
		for (int k = 0; k < 500; k++) {
			renderer.onDrawFrame(null);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
		}

		System.out.println("engine received:");
		for (String call : ShadowSimpleFrameworkLib.calls)
			System.out.println("  " + call);
		System.out.println("  frames: " + ShadowSimpleFrameworkLib.frames);
	}
}
