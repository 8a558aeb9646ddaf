/*
 * Declares the native entry points of the "simpleframework" library, which the other classes call
 * for sound lists, purchase reporting, ad identifiers and input, setup and lifecycle events. All
 * members are static and need the library loaded.
 */
package com.belvano.platformMaker;

public class SimpleFrameworkLib{
	static {
		// Runs once when the class is first initialised, before any native method can be called;
		// if loading fails, the class cannot be used.
		System.loadLibrary("simpleframework");
	}

	public static native String rutaCompletaSonido(int index);
	public static native void setCurrentDir(String dir);
	public static native void setCurrentScreenDPI(float dpiW, float dpiH);
	public static native int numeroSonidos();
	public static native int iapSeActivo();
	/**
	 * When this returns true, SimpleFrameworkSound.Actualizar loads numeroSonidos sounds and sends
	 * each ID back through asignarSoundPoolID.
	 */
	public static native boolean cargarSonidos();
	public static native void asignarSoundPoolID(int index, int id);
	public static native int audioPendiente();
	public static native int audiosPendientes();
	public static native void finalizoReproduccionAudios();
	public static native void finalizar();
	public static native void step();

	public static native void init(int width, int height);
	public static native void areaPublicidad(int width, int height);
	public static native void mouseMoveEvent(int x,int y);
	public static native void mousePressEvent(int x,int y);
	public static native void mouseReleaseEvent(int x,int y);
	public static native void mouseZoomEvent(float factor);
	public static native void EventosRatonMultitouchEvento(int ratonID, float x,float y);
    public static native void EventosRatonMultitouchLiberar();
    public static native void EventosRatonMultitouchBloquear();
	public static native void setCurrentWorkingDir(String dir);
	public static native void backEvent();
	public static native boolean mostrarGooglePlus();
	public static native boolean mostrarInterstitial();
	public static native boolean precargarInterstitial();
	public static native void establecerNombreJugadorGplus(String text);
	/**
	 * Receives the combined flag that SimpleFrameworkIAP.Actualizar computes.
	 */
	public static native void mostrarBotonIAP(boolean mostrar);
	public static native void errorGooglePlus(int code);
	/**
	 * Receives the index into SimpleFrameworkSamsungIAP.itemID of a paid item.
	 */
	public static native void ultimoItemComprado(int item);
	public native static String obtenerStringPublicidad();
	public native static String obtenerStringPublicidadIntersticial();
	public native static String obtenerStringDevicePrueba();
}
