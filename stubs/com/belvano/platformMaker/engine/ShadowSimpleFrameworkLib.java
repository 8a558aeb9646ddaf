/*
 * Stand-in for the native engine libsimpleframework (a game engine, not rebuilt here): a
 * Robolectric shadow of every native of SimpleFrameworkLib, registered in robolectric.properties,
 * that also takes the place of loading the library.
 *
 * It keeps what Java hands the engine in calls, a line a call in order, such as
 * "init[1080, 1920]"; frames are only counted. It answers the engine's questions from what a
 * caller sets here: the sound list (setSounds), the queue of sounds to play, a purchase request,
 * one-shot requests for sign-in and the interstitial, the ad unit ids and the test device.
 * Nothing is requested until it is set.
 */
package com.belvano.platformMaker.engine;

import com.belvano.platformMaker.SimpleFrameworkLib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(SimpleFrameworkLib.class)
public class ShadowSimpleFrameworkLib {
	public static final List<String> calls = new ArrayList<String>();
	public static int frames;

	/** indexes into the sound list, in the order they are to play */
	public static final List<Integer> soundQueue = new ArrayList<Integer>();
	/** the item index to buy, or -1 */
	public static int purchase;
	public static boolean signIn, preloadInterstitial, showInterstitial;
	public static String adUnitId, interstitialUnitId, testDevice;

	private static String[] sounds;
	private static boolean soundsChanged;
	private static final Map<Integer, Integer> poolIds = new HashMap<Integer, Integer>();
	private static int played;

	static {
		reset();
	}

	/** Forgets everything, as at a new start. */
	public static void reset() {
		calls.clear();
		frames = 0;
		soundQueue.clear();
		purchase = -1;
		signIn = preloadInterstitial = showInterstitial = false;
		adUnitId = interstitialUnitId = testDevice = null;
		sounds = new String[0];
		soundsChanged = false;
		poolIds.clear();
		played = 0;
	}

	/** A new sound list, for the engine to ask Java to load. */
	public static void setSounds(String... paths) {
		sounds = paths;
		soundsChanged = true;
	}

	private static void received(String method, Object... args) {
		calls.add(method + Arrays.toString(args));
	}

	@Implementation
	public static void __staticInitializer__() {
	}

	@Implementation
	public static String rutaCompletaSonido(int index) {
		return sounds[index];
	}

	@Implementation
	public static void setCurrentDir(String dir) {
		received("setCurrentDir", dir);
	}

	@Implementation
	public static void setCurrentScreenDPI(float dpiW, float dpiH) {
		received("setCurrentScreenDPI", dpiW, dpiH);
	}

	@Implementation
	public static int numeroSonidos() {
		return sounds.length;
	}

	@Implementation
	public static int iapSeActivo() {
		int id = purchase;
		purchase = -1;
		return id;
	}

	@Implementation
	public static boolean cargarSonidos() {
		boolean load = soundsChanged;
		soundsChanged = false;
		return load;
	}

	@Implementation
	public static void asignarSoundPoolID(int index, int id) {
		poolIds.put(index, id);
		received("asignarSoundPoolID", index, id);
	}

	@Implementation
	public static int audioPendiente() {
		Integer id = poolIds.get(soundQueue.get(played++));
		return id == null ? 0 : id;
	}

	@Implementation
	public static int audiosPendientes() {
		return soundQueue.size();
	}

	@Implementation
	public static void finalizoReproduccionAudios() {
		soundQueue.clear();
		played = 0;
	}

	@Implementation
	public static void finalizar() {
		received("finalizar");
	}

	@Implementation
	public static void step() {
		frames++;
	}

	@Implementation
	public static void init(int width, int height) {
		received("init", width, height);
	}

	@Implementation
	public static void areaPublicidad(int width, int height) {
		received("areaPublicidad", width, height);
	}

	@Implementation
	public static void mouseMoveEvent(int x, int y) {
		received("mouseMoveEvent", x, y);
	}

	@Implementation
	public static void mousePressEvent(int x, int y) {
		received("mousePressEvent", x, y);
	}

	@Implementation
	public static void mouseReleaseEvent(int x, int y) {
		received("mouseReleaseEvent", x, y);
	}

	@Implementation
	public static void mouseZoomEvent(float factor) {
		received("mouseZoomEvent", factor);
	}

	@Implementation
	public static void EventosRatonMultitouchEvento(int ratonID, float x, float y) {
		received("EventosRatonMultitouchEvento", ratonID, x, y);
	}

	@Implementation
	public static void EventosRatonMultitouchLiberar() {
		received("EventosRatonMultitouchLiberar");
	}

	@Implementation
	public static void EventosRatonMultitouchBloquear() {
		received("EventosRatonMultitouchBloquear");
	}

	@Implementation
	public static void setCurrentWorkingDir(String dir) {
		received("setCurrentWorkingDir", dir);
	}

	@Implementation
	public static void backEvent() {
		received("backEvent");
	}

	@Implementation
	public static boolean mostrarGooglePlus() {
		boolean request = signIn;
		signIn = false;
		return request;
	}

	@Implementation
	public static boolean mostrarInterstitial() {
		boolean request = showInterstitial;
		showInterstitial = false;
		return request;
	}

	@Implementation
	public static boolean precargarInterstitial() {
		boolean request = preloadInterstitial;
		preloadInterstitial = false;
		return request;
	}

	@Implementation
	public static void establecerNombreJugadorGplus(String text) {
		received("establecerNombreJugadorGplus", text);
	}

	@Implementation
	public static void mostrarBotonIAP(boolean mostrar) {
		received("mostrarBotonIAP", mostrar);
	}

	@Implementation
	public static void errorGooglePlus(int code) {
		received("errorGooglePlus", code);
	}

	@Implementation
	public static void ultimoItemComprado(int item) {
		received("ultimoItemComprado", item);
	}

	@Implementation
	public static String obtenerStringPublicidad() {
		return adUnitId;
	}

	@Implementation
	public static String obtenerStringPublicidadIntersticial() {
		return interstitialUnitId;
	}

	@Implementation
	public static String obtenerStringDevicePrueba() {
		return testDevice;
	}
}
