package com.belvano.platformMaker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.belvano.platformMaker.engine.ShadowSimpleFrameworkLib;
import com.belvano.platformMaker.util.IabHelper;
import com.sec.android.iap.lib.helper.SamsungIapHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each job of the app, run through SimpleFramework as onCreate joins it, on the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleFrameworkTest {
	private final List<String> engine = ShadowSimpleFrameworkLib.calls;

	@Before
	public void setUp() {
		ShadowSimpleFrameworkLib.reset();
		SimpleFrameworkIAP.adsVerificados = false;
		SimpleFrameworkIAP.adsDebenMostrarse = false;
		IabHelper.owned.clear();
		SamsungIapHelper.approveNextPayment = false;
	}

	private static SimpleFramework launch() {
		return Robolectric.buildActivity(SimpleFramework.class).setup().get();
	}

	/** Runs the main looper, and so the app's 10 ms loop, for ms of app time. */
	private static void run(long ms) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** What reached the engine through one method, in order. */
	private List<String> calls(String method) {
		List<String> found = new ArrayList<String>();
		for (String call : engine)
			if (call.startsWith(method + "["))
				found.add(call);
		return found;
	}

	@Test
	public void launchHandsDirsShowsViewAndPollsPurchases() {
		SimpleFramework sf = launch();
		assertTrue(engine.contains("setCurrentWorkingDir[" + sf.getApplicationInfo().dataDir + "]"));
		assertTrue(engine.contains("setCurrentDir[" + sf.getApplicationInfo().sourceDir + "]"));
		assertSame(sf.mView, ((ViewGroup) sf.findViewById(android.R.id.content)).getChildAt(0));

		run(4500);
		assertEquals(Arrays.asList("mostrarBotonIAP[false]", "mostrarBotonIAP[true]"), calls("mostrarBotonIAP"));
	}
}
