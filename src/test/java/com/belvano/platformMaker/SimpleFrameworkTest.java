/*
 * Runs SimpleFramework under Robolectric and checks what reaches the engine through
 * ShadowSimpleFrameworkLib, whose calls list records each engine call as "method[args]" in order.
 * Each test sets one-shot requests or flags on that class, advances app time with run so the app's
 * timed loop polls them, then asserts on recorded calls, logs, dialogs, toasts and views. setUp
 * must run first because all of that state is static. launch, run, calls and touch are the shared
 * helpers.
 */
package com.belvano.platformMaker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.belvano.platformMaker.engine.ShadowSimpleFrameworkLib;
import com.belvano.platformMaker.util.IabHelper;
import com.sec.android.iap.lib.helper.SamsungIapHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each job of the app, run through SimpleFramework as onCreate joins it, on the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleFrameworkTest {
	/**
	 * This is the same list object as ShadowSimpleFrameworkLib.calls, and reset clears it rather
	 * than replacing it, so the field stays live across tests.
	 */
	private final List<String> engine = ShadowSimpleFrameworkLib.calls;

	@Before
	public void setUp() {
		// All of these fields are static, so without this step requests, recorded calls, ad flags
		// or owned items set by an earlier test would carry into this one.
		ShadowSimpleFrameworkLib.reset();
		SimpleFrameworkIAP.adsVerificados = false;
		SimpleFrameworkIAP.adsDebenMostrarse = false;
		IabHelper.owned.clear();
		SamsungIapHelper.approveNextPayment = false;
	}

	/**
	 * setup() takes the activity through create, start, postCreate and resume, so onCreate's work
	 * has already reached the engine on return.
	 */
	private static SimpleFramework launch() {
		return Robolectric.buildActivity(SimpleFramework.class).setup().get();
	}

	/** Runs the main looper, and so the app's 10 ms loop, for ms of app time. */
	private static void run(long ms) {
		// idleFor moves the paused main looper's clock forward and runs every task due in that
		// span, so a callback that reposts itself every 10 ms runs about ms / 10 times.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** What reached the engine through one method, in order. */
	private List<String> calls(String method) {
		List<String> found = new ArrayList<String>();
		// Matching on the method name plus "[" keeps names that share a prefix apart, so
		// "EventosRatonMultitouchEvento" never picks up "EventosRatonMultitouchLiberar[]".
		for (String call : engine)
			if (call.startsWith(method + "["))
				found.add(call);
		return found;
	}

	/** Hands the view a touch, an x, y pair a finger, as Android does. */
	private static void touch(SimpleFramework sf, int action, float... xy) {
		// Integer division turns the coordinates into a finger count: (60, 100, 250, 100) gives 2,
		// and an odd trailing value is dropped.
		int fingers = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int k = 0; k < fingers; k++) {
			properties[k] = new MotionEvent.PointerProperties();
			// Pointer k gets id k, which the view passes on as the first argument of
			// EventosRatonMultitouchEvento.
			properties[k].id = k;
			coords[k] = new MotionEvent.PointerCoords();
			coords[k].x = xy[2 * k];
			coords[k].y = xy[2 * k + 1];
		}
		long now = SystemClock.uptimeMillis();
		// The event has zero meta, button, device, edge, source and flag values and a precision of
		// 1. dispatchTouchEvent takes it through the view's normal path to onTouchEvent.
		sf.mView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void launchHandsDirsShowsViewAndPollsPurchases() {
		SimpleFramework sf = launch();
		// The data directory becomes the working dir and the APK path the current dir.
		assertTrue(engine.contains("setCurrentWorkingDir[" + sf.getApplicationInfo().dataDir + "]"));
		assertTrue(engine.contains("setCurrentDir[" + sf.getApplicationInfo().sourceDir + "]"));
		assertSame(sf.mView, ((ViewGroup) sf.findViewById(android.R.id.content)).getChildAt(0));

		// After 4500 ms the test expects the IAP button to have been hidden once and then shown
		// once.
		run(4500);
		assertEquals(Arrays.asList("mostrarBotonIAP[false]", "mostrarBotonIAP[true]"), calls("mostrarBotonIAP"));
	}

	@Test
	public void signInResultReachesEngine() {
		SimpleFramework sf = launch();
		// mostrarGooglePlus returns this flag once and then clears it, so the 20 ms run lets one
		// loop pass start a single sign-in activity.
		ShadowSimpleFrameworkLib.signIn = true;
		run(20);
		ShadowActivity.IntentForResult signIn = shadowOf(sf).getNextStartedActivityForResult();
		assertEquals(9001, signIn.requestCode);
		// Auth.getSignInResultFromIntent reads the success and displayName extras back from this
		// Intent.
		shadowOf(sf).receiveResult(signIn.intent, Activity.RESULT_OK,
				new Intent().putExtra("success", true).putExtra("displayName", "Ana"));
		assertTrue(engine.contains("establecerNombreJugadorGplus[Ana]"));

		ShadowSimpleFrameworkLib.signIn = true;
		run(20);
		// With null data getSignInResultFromIntent returns null, and the test expects exactly one
		// errorGooglePlus[4].
		shadowOf(sf).receiveResult(shadowOf(sf).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("errorGooglePlus[4]"), calls("errorGooglePlus"));
	}

	@Test
	public void ratePromptOnThirdLaunchThenEverySixthUntilRated() {
		// Each launch builds a new activity, but the count of launches carries across them in one
		// test, and ShadowDialog's list keeps every dialog shown, so get(0) and get(1) are the
		// first and second prompts.
		launch();
		launch();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		launch();
		AlertDialog prompt = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("Rate game", shadowOf(prompt).getTitle());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the work posted by the click before the next launch.
		shadowOf(getMainLooper()).idle();

		for (int k = 4; k <= 6; k++)
			launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		SimpleFramework seventh = launch();
		prompt = (AlertDialog) ShadowDialog.getShownDialogs().get(1);
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// Rating opens the store entry for the test package.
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
		// 2100 ms lets the banner load, which AdView answers on the main looper.
		run(2100);
		assertSame(sf.adListener.linearLayout, sf.adListener.adView.getParent());
		assertSame(sf.findViewById(android.R.id.content), sf.adListener.linearLayout.getParent());
		// The area is AdSize's width in pixels by round(50 * density); Robolectric's default mdpi
		// screen has density 1 and a width of 320, giving 320 by 50.
		assertEquals(Arrays.asList("areaPublicidad[320, 50]"), calls("areaPublicidad"));

		// Back from the ad's overlay, the banner can still be hidden.
		sf.adListener.onAdClosed();
		// Ocultar still removes the banner after onAdClosed and nulls linearLayout.
		sf.adListener.Ocultar();
		assertNull(sf.adListener.linearLayout);
	}

	@Test
	public void interstitialShownOnlyAfterPreload() {
		launch();
		run(2100);
		ShadowSimpleFrameworkLib.showInterstitial = true;
		run(20);
		// A show request without a preload writes nothing, and the InterstitialAd log gets a line
		// only after both flags are set.
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		ShadowSimpleFrameworkLib.preloadInterstitial = true;
		ShadowSimpleFrameworkLib.showInterstitial = true;
		run(20);
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void rendererHandsSizeAndFramesAndSizeAgainAfterResume() {
		ActivityController<SimpleFramework> controller = Robolectric.buildActivity(SimpleFramework.class).setup();
		SimpleFrameworkView.SimpleFrameworkRenderer renderer = controller.get().mView.renderer;
		// Called directly, this stores 320 by 414 in ancho and alto and sends one init; the second
		// init expected below comes from elsewhere.
		renderer.onSurfaceChanged(null, 320, 414);
		for (int k = 0; k < 60; k++)
			renderer.onDrawFrame(null);
		assertEquals(60, ShadowSimpleFrameworkLib.frames);
		assertEquals(2, calls("init").size());

		controller.pause().resume();
		// onDrawFrame counts rotarPantalla down: after 59 frames it is 1 and no init is sent, and
		// the 60th frame brings it to 0 and resends init with the stored 320 by 414.
		assertEquals(60, renderer.rotarPantalla);
		for (int k = 0; k < 59; k++)
			renderer.onDrawFrame(null);
		assertEquals(2, calls("init").size());
		renderer.onDrawFrame(null);
		assertEquals(Arrays.asList("init[320, 414]", "init[320, 414]", "init[320, 414]"), calls("init"));
	}

	@Test
	public void touchesReachEngineAndPinchZooms() {
		SimpleFramework sf = launch();
		// Robolectric's default mdpi display reports 160 dpi on both axes.
		assertTrue(engine.contains("setCurrentScreenDPI[160.0, 160.0]"));
		touch(sf, MotionEvent.ACTION_DOWN, 50, 100);
		touch(sf, MotionEvent.ACTION_MOVE, 60, 100);
		assertTrue(engine.containsAll(Arrays.asList("mousePressEvent[50, 100]", "mouseMoveEvent[60, 100]",
				"EventosRatonMultitouchEvento[0, 60.0, 100.0]")));

		// Puts pointer index 1 into the action bits, so ACTION_POINTER_DOWN names the second
		// finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		// onTouchEvent has no case for ACTION_POINTER_DOWN, so each finger gets only a multitouch
		// event and no zoom has started yet.
		touch(sf, MotionEvent.ACTION_POINTER_DOWN | second, 60, 100, 250, 100);
		assertTrue(engine.contains("EventosRatonMultitouchEvento[1, 250.0, 100.0]"));
		assertTrue(calls("mouseZoomEvent").isEmpty());
		// The gap between the fingers grows from 190 to 220 and then to 280 px.
		// ScaleGestureDetector begins a scale once the change passes its slop, and while
		// isInProgress holds the view sends Bloquear instead of finger positions.
		touch(sf, MotionEvent.ACTION_MOVE, 40, 100, 260, 100);
		touch(sf, MotionEvent.ACTION_MOVE, 20, 100, 300, 100);
		assertFalse(calls("mouseZoomEvent").isEmpty());
		assertTrue(engine.contains("EventosRatonMultitouchBloquear[]"));

		// ACTION_POINTER_UP is left out of the multitouch loop, so lifting a finger sends no
		// position for it.
		touch(sf, MotionEvent.ACTION_POINTER_UP | second, 20, 100, 300, 100);
		touch(sf, MotionEvent.ACTION_UP, 20, 100);
		// ACTION_UP returns right after release and Liberar, so those two calls end the list.
		assertEquals(Arrays.asList("mouseReleaseEvent[20, 100]", "EventosRatonMultitouchLiberar[]"),
				engine.subList(engine.size() - 2, engine.size()));
	}

	@Test
	public void soundsLoadAndQueuedOnesPlay() {
		launch();
		// cargarSonidos reports the change once. The second path cannot be loaded, so index 1 gets
		// pool id 0 and one load error is logged.
		ShadowSimpleFrameworkLib.setSounds("silencio.wav", "no/existe.wav");
		run(20);
		assertEquals(2, calls("asignarSoundPoolID").size());
		assertEquals("asignarSoundPoolID[1, 0]", calls("asignarSoundPoolID").get(1));
		assertEquals(1, ShadowLog.getLogsForTag(SimpleFramework.TAG).stream()
				.filter(log -> log.msg.startsWith("ERROR CARGANDO SONIDO")).count());
		// The indexes 0, 1 and 0 map through the recorded pool ids. Three plays are recorded, and
		// finalizoReproduccionAudios empties the queue.
		ShadowSimpleFrameworkLib.soundQueue.addAll(Arrays.asList(0, 1, 0));
		run(10);
		// playedSounds is a private field of Robolectric's SoundPool shadow, read here by
		// reflection.
		List<?> played = ReflectionHelpers.getField(shadowOf(SimpleFrameworkSound.soundPool), "playedSounds");
		assertEquals(3, played.size());
		assertTrue(ShadowSimpleFrameworkLib.soundQueue.isEmpty());
	}

	@Test
	public void googlePurchaseAnswersUnpaidUntilOwnedThenHidesAds() {
		ShadowSimpleFrameworkLib.adUnitId = "banner-unit";
		SimpleFramework sf = launch();
		run(2100);
		// iapSeActivo hands item 0 over once. IabHelper's launchPurchaseFlow logs it and answers
		// canceled, so nothing is paid.
		ShadowSimpleFrameworkLib.purchase = 0;
		run(2000);
		assertEquals(1, ShadowLog.getLogsForTag("IabHelper").size());
		// IabHelper.handleActivityResult returns false, and the banner stays visible.
		sf.onActivityResult(10001, Activity.RESULT_OK, new Intent());
		assertTrue(sf.adListener.visible);
		assertEquals(Arrays.asList("mostrarBotonIAP[false]", "mostrarBotonIAP[true]"), calls("mostrarBotonIAP"));
		assertEquals(0, ShadowToast.shownToastCount());

		// The next inventory query copies this set, so the ad-removal item now reads as owned.
		IabHelper.owned.add("remover_ads");
		run(4100);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Thanks for your purchase!", ShadowToast.getTextOfLatestToast());
		assertNull(sf.adListener.linearLayout);
		assertEquals(Arrays.asList("areaPublicidad[320, 50]", "areaPublicidad[0, 0]"), calls("areaPublicidad"));
		assertEquals("mostrarBotonIAP[false]", calls("mostrarBotonIAP").get(3));
	}

	@Test
	public void samsungPurchasePaysOnlyValidIndexesWhenPaid() {
		SimpleFramework sf = launch();
		// Swaps in the Samsung helper and switches tipoIAP so purchase requests take that path.
		sf.samsungIap = new SimpleFrameworkSamsungIAP();
		sf.samsungIap.Inicializar(sf);
		sf.tipoIAP = SimpleFramework.TIPO_IAP.IAP_SAMSUNG;
		ShadowSimpleFrameworkLib.purchase = 2;
		run(20);
		assertEquals(1, ShadowLog.getLogsForTag("SamsungIapHelper").size());
		assertTrue(calls("ultimoItemComprado").isEmpty());

		SamsungIapHelper.approveNextPayment = true;
		// With the next payment approved, item 5 reaches the engine and shows the coins toast.
		ShadowSimpleFrameworkLib.purchase = 5;
		run(20);
		assertEquals(Arrays.asList("ultimoItemComprado[5]"), calls("ultimoItemComprado"));
		assertEquals("The coins were successfully added!", ShadowToast.getTextOfLatestToast());

		// Item 6 only adds a second helper log, with no new ultimoItemComprado.
		ShadowSimpleFrameworkLib.purchase = 6;
		run(20);
		assertEquals(2, ShadowLog.getLogsForTag("SamsungIapHelper").size());
	}

	@Test
	public void bannerFailureIsNotRetriedEveryTick() {
		SimpleFramework sf = launch();
		// No ad unit id is set, so AdView answers onAdFailedToLoad(1). The test expects only one
		// failure log over 3000 ms and no ad area sent.
		run(3000);
		assertEquals(1, ShadowLog.getLogsForTag(SimpleFramework.TAG).stream()
				.filter(log -> log.msg.startsWith("onAdFailedToLoad")).count());
		assertNull(sf.adListener.linearLayout);
		assertTrue(calls("areaPublicidad").isEmpty());
	}

	@Test
	public void backKeyReachesEngineAndActivityStays() {
		SimpleFramework sf = launch();
		sf.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		sf.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("backEvent[]"), calls("backEvent"));
		assertFalse(sf.isFinishing());
	}

	@Test
	public void pausedLoopIdlesAndDestroyEndsEverything() {
		ActivityController<SimpleFramework> controller = Robolectric.buildActivity(SimpleFramework.class).setup();
		SimpleFramework sf = controller.get();
		// While paused, 3000 ms bring no IAP polls and no sound loads.
		controller.pause();
		ShadowSimpleFrameworkLib.setSounds("silencio.wav");
		run(3000);
		assertTrue(calls("mostrarBotonIAP").isEmpty());
		assertTrue(calls("asignarSoundPoolID").isEmpty());

		// onDestroy exits the process, which would end the test JVM. checkExit turns the exit into
		// a SecurityException, and the empty checkPermission allows everything else until the
		// finally block restores the default.
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			public void checkPermission(Permission perm) {
			}
		});
		try {
			controller.stop().destroy();
			fail("onDestroy did not exit");
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(null);
		}
		// The timed loop's runnable must no longer be queued once the activity is destroyed.
		assertFalse(sf.customHandler.hasCallbacks(sf.updateTimerThread));
		assertEquals(1, ShadowLog.getLogsForTag("IabHelper").size());
		assertTrue(engine.contains("finalizar[]"));
		// ShadowProcess records the process kill instead of carrying it out.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
