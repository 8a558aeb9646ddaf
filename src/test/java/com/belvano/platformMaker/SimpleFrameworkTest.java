package com.belvano.platformMaker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.belvano.platformMaker.engine.ShadowSimpleFrameworkLib;
import com.belvano.platformMaker.util.IabHelper;
import com.sec.android.iap.lib.helper.SamsungIapHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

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

	@Test
	public void signInResultReachesEngine() {
		SimpleFramework sf = launch();
		ShadowSimpleFrameworkLib.signIn = true;
		run(20);
		ShadowActivity.IntentForResult signIn = shadowOf(sf).getNextStartedActivityForResult();
		assertEquals(9001, signIn.requestCode);
		shadowOf(sf).receiveResult(signIn.intent, Activity.RESULT_OK,
				new Intent().putExtra("success", true).putExtra("displayName", "Ana"));
		assertTrue(engine.contains("establecerNombreJugadorGplus[Ana]"));

		ShadowSimpleFrameworkLib.signIn = true;
		run(20);
		shadowOf(sf).receiveResult(shadowOf(sf).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("errorGooglePlus[4]"), calls("errorGooglePlus"));
	}

	@Test
	public void ratePromptOnThirdLaunchThenEverySixthUntilRated() {
		launch();
		launch();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		launch();
		AlertDialog prompt = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("Rate game", shadowOf(prompt).getTitle());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();

		for (int k = 4; k <= 6; k++)
			launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		SimpleFramework seventh = launch();
		prompt = (AlertDialog) ShadowDialog.getShownDialogs().get(1);
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("market://details?id=com.example.sampleapp", shadowOf(seventh).getNextStartedActivity().getDataString());

		for (int k = 8; k <= 13; k++)
			launch();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void orientationCallsSetRequestedOrientation() {
		SimpleFramework sf = launch();
		sf.CambiarOrientacionVertical();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, sf.getRequestedOrientation());
		sf.CambiarOrientacionHorizontal();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, sf.getRequestedOrientation());
	}

	@Test
	public void bannerAddedOnTopOnceNothingIsOwned() {
		ShadowSimpleFrameworkLib.adUnitId = "banner-unit";
		SimpleFramework sf = launch();
		run(2100);
		assertSame(sf.adListener.linearLayout, sf.adListener.adView.getParent());
		assertSame(sf.findViewById(android.R.id.content), sf.adListener.linearLayout.getParent());
		assertEquals(Arrays.asList("areaPublicidad[320, 50]"), calls("areaPublicidad"));
	}

	@Test
	public void interstitialShownOnlyAfterPreload() {
		launch();
		run(2100);
		ShadowSimpleFrameworkLib.showInterstitial = true;
		run(20);
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		ShadowSimpleFrameworkLib.preloadInterstitial = true;
		ShadowSimpleFrameworkLib.showInterstitial = true;
		run(20);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}
}
