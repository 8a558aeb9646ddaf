/*
 * Hosts the game as an Android activity whose logic lives in a native library reached through
 * SimpleFrameworkLib. onCreate builds the view, sound, the chosen in-app purchase handler, ads,
 * sign-in and rate prompt. It then starts a handler loop that runs every 10 ms while the activity
 * is resumed, updating sound and polling native flags to drive purchases, sign-in, banners and
 * interstitials. Activity results go to the purchase handler first and reach sign-in only if it
 * declines them. onDestroy stops the loop, shuts down purchases and the native side, and ends the
 * process.
 */
package com.belvano.platformMaker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;

public class SimpleFramework extends Activity {

	public static final boolean DEBUG = false;

	public static String TAG = "SimpleFramework";
	/**
	 * Static reference to the live activity, assigned first in onCreate.
	 */
	public static SimpleFramework este;

	/**
	 * Gates the loop body: true after onCreate and in onResume, false in onPause and onDestroy.
	 */
	public boolean corriendo = false;
	
	public SimpleFrameworkInterstitial interstitial;
	public SimpleFrameworkGplus simpleFrameworkGplus;
	public SimpleFrameworkSound aSonidos;
	public SimpleFrameworkAdListener adListener;

	// SuiteIAP
	public boolean IAPfuncional;

	public enum TIPO_IAP {
		IAP_GOOGLE, IAP_SAMSUNG
	}

	public TIPO_IAP tipoIAP;
	SimpleFrameworkView mView;
	Button botonCerrarNavegador;

	public SimpleFrameworkIAP iap;
	public SimpleFrameworkSamsungIAP samsungIap;

	public Handler customHandler = new Handler();

	// hilo java, que se activa cada 10 milisegundos
	public Runnable updateTimerThread = new Runnable() {
		public boolean tecladoVisible = false;

		public void run() {
			// Reposts before doing any work, so the loop keeps ticking while paused and only the
			// body is skipped when corriendo is false.
			customHandler.postDelayed(this, 10);
			if (corriendo) {
				aSonidos.Actualizar();

				// sólo si está todo funcional prefiero obtener los eventos
				// nativos
				if (IAPfuncional) {
					int id;

					id = SimpleFrameworkLib.iapSeActivo();
					// Only the handler picked in onCreate is constructed, so tipoIAP must not
					// change afterwards or the other, unassigned field would be used.
					switch (tipoIAP) {
					case IAP_GOOGLE:
						iap.LanzarCompra(id);
						iap.Actualizar(0.01f);
						break;
					case IAP_SAMSUNG:
						samsungIap.LanzarCompra(id);
						samsungIap.Actualizar(0.01f);
						break;
					default:
						break;
					}
				}
				// Conectar launches the sign-in screen on every tick where this returns true.
				if(SimpleFrameworkLib.mostrarGooglePlus()){
					simpleFrameworkGplus.Conectar();
				}

				// The banner is shown or hidden on every tick; the listener's own flags make
				// repeated calls no-ops.
				boolean ads = AdsActivos();
				if (ads) {
					adListener.Mostrar();
					if(SimpleFrameworkLib.precargarInterstitial()){
						interstitial.Precargar();	
					}
					if (SimpleFrameworkLib.mostrarInterstitial()) {
						interstitial.Mostrar();
					}
				} else
					adListener.Ocultar();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (IAPfuncional) {
			switch (tipoIAP) {
			case IAP_GOOGLE:
				// A false return means the purchase handler did not claim the request; results
				// reach sign-in only here, so with IAPfuncional false they are dropped.
				if (!iap.ProcesarResultadoIntent(requestCode, resultCode, data)) {
					simpleFrameworkGplus.ResultadoDeActividad(requestCode, resultCode, data);
				}
				break;
			case IAP_SAMSUNG:
				if (!samsungIap.ProcesarResultadoIntent(requestCode, resultCode,data)) {
					simpleFrameworkGplus.ResultadoDeActividad(requestCode, resultCode, data);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		// Preparar Opengl, en constructor tiene getApplication

		este = this;
		super.onCreate(icicle);
		
		mView = new SimpleFrameworkView(getApplication());
		// Gives the renderer a back-reference to this activity.
		mView.renderer.sf = this;
		setContentView(mView);
		
		aSonidos = new SimpleFrameworkSound(getApplication());

		// SuiteIAP, en constructor tiene popups
		/////////////////// CONFIGURACION IAP ////////////////////////
		
		IAPfuncional = true;
		tipoIAP = TIPO_IAP.IAP_GOOGLE;
		
		if (IAPfuncional) {
			switch (tipoIAP) {
			case IAP_GOOGLE:
				iap = new SimpleFrameworkIAP();
				iap.Inicializar(this);
				break;

			case IAP_SAMSUNG:
				samsungIap = new SimpleFrameworkSamsungIAP();
				samsungIap.Inicializar(this);
				break;

			default:
				break;
			}
		}

		EstablecerDirectorioTrabajo();
		
		adListener = new SimpleFrameworkAdListener(this);
		interstitial = new SimpleFrameworkInterstitial(this);
		
		new SamsungAPI(this);
		
		simpleFrameworkGplus = new SimpleFrameworkGplus();
		simpleFrameworkGplus.Inicializar(this);

		// cuenta el arranque y, si toca, pide valorar el juego
		new RateGame(this);

		// The loop starts last because its body dereferences aSonidos, the purchase handler,
		// simpleFrameworkGplus, adListener and interstitial, all assigned above.
		customHandler.postDelayed(updateTimerThread, 10);
		corriendo = true;
	}

	boolean AdsActivos() {
		// With purchases disabled ads always show; otherwise both static flags of the purchase
		// class must be true.
		if (!IAPfuncional)
			return true;
		else
			return ((SimpleFrameworkIAP.adsVerificados == true) && (SimpleFrameworkIAP.adsDebenMostrarse == true));
	}
	
	// define el directorio de trabajo para la configuración
	public void EstablecerDirectorioTrabajo(){
		// Passes the app's private data directory as the native working dir and the installed APK
		// path as the current dir; if the lookup fails it only logs, leaving both unset.
		PackageManager m = getPackageManager();
		String s = getPackageName();
		PackageInfo p;

		try {
			p = m.getPackageInfo(s, 0);
			SimpleFrameworkLib.setCurrentWorkingDir(p.applicationInfo.dataDir);
			SimpleFrameworkLib.setCurrentDir(p.applicationInfo.sourceDir);
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(TAG, "PAQUETE NO ENCONTRADO ", e);
		}
	}

	public void CambiarOrientacionVertical() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void CambiarOrientacionHorizontal() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	protected void onPause() {
		super.onPause();
		corriendo = false;
	}

	protected void onResume() {
		super.onResume();
		corriendo = true;
		mView.renderer.rotarPantalla = 60;
	}

	protected void onDestroy() {
		super.onDestroy();
		corriendo = false;
		// Stops the self-reposting loop before the objects it uses are finalized.
		customHandler.removeCallbacks(updateTimerThread);

		// SuiteIAP
		if (IAPfuncional) {
			switch (tipoIAP) {
			case IAP_GOOGLE:
				iap.Finalizar();
				break;
			case IAP_SAMSUNG:
				samsungIap.Finalizar();
				break;
			default:
				break;
			}
		}
		
		SimpleFrameworkLib.finalizar();
		finish();
		// Ending the process discards the native state, so the next launch starts fresh.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * super is not called, so Back never finishes the activity by itself; the native side decides.
	 */
	public void onBackPressed() {
		// la tecla atrás la gestiona el código nativo
		SimpleFrameworkLib.backEvent();
	}

}
