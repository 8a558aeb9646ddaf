/*
 * Manages a top-aligned smart banner over the game view and reports its pixel area to native code.
 * The main loop calls Mostrar or Ocultar on every tick, so the flags visible and solicitando keep
 * repeated calls cheap. Mostrar issues one request and waits, onAdLoaded lazily adds a container
 * holding the banner, and Ocultar removes the container and reports a zero area. On old platforms
 * adView stays null, which makes Mostrar a no-op.
 */
package com.belvano.platformMaker;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class SimpleFrameworkAdListener extends AdListener {
	public AdView adView;

	public SimpleFramework simpleframework;
	public LinearLayout linearLayout;
	public boolean visible = false;
	/**
	 * True from a request until it loads or fails, blocking duplicate requests from the 10 ms
	 * loop.
	 */
	public boolean solicitando = false;

	SimpleFrameworkAdListener(SimpleFramework simpleframework) {
		this.simpleframework = simpleframework;
		
		linearLayout = null;
		adView = null;
		
		try {
			// CrearBanner is the only place adView is assigned.
			CrearBanner();
		} catch (IOException e) {
			Log.w(SimpleFramework.TAG, "SimpleFrameworkAdListener IOException");
		}
	}

	void Mostrar() {
		if (adView == null)
			return;
		if (visible)
			return;
		if ( solicitando)
			return;
		
		solicitando = true;
		// pedir que se vea el banner
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(SimpleFrameworkLib.obtenerStringDevicePrueba())
				.build();
		
		adView.loadAd(adRequest);

		 // registrar para no perdernos cosas interesantes
	    adView.setAdListener(this);
	}

	void Ocultar() {
		// Returns early when hidden with no container. A failed load leaves visible true with no
		// container; this call clears visible so a later Mostrar requests again.
		if (!visible && linearLayout == null)
			return;
		visible = false;
		if (linearLayout != null) {
			adView.setVisibility(View.GONE);
			linearLayout.removeView(adView);
			linearLayout.setVisibility(View.GONE);
			linearLayout.removeAllViews();
			linearLayout = null;
			// Tells native code the banner no longer takes space.
			SimpleFrameworkLib.areaPublicidad(0, 0);
		}
	}

	 @Override
	 public void onAdLoaded() {
		 Context context = simpleframework.getApplication();
	        // Calculate the width.
	        int width = AdSize.SMART_BANNER.getWidthInPixels(context);

	        // Calculate the height.
	        int height = AdSize.SMART_BANNER.getHeightInPixels(context);

			// The smart banner's size in pixels follows the screen and is reported to native code
			// on every successful load.
			SimpleFrameworkLib.areaPublicidad(width,height);

			// The container is built once and reused across reloads until Ocultar discards it;
			// addContentView layers it over the game view, filling the window with the banner at
			// the top.
			if (linearLayout == null) { // contenedor para el banner
				linearLayout = new LinearLayout(simpleframework);
				linearLayout.removeAllViews();
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				linearLayout.setGravity(Gravity.TOP);
				linearLayout.addView(adView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				simpleframework.addContentView(linearLayout,
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
			}
			solicitando = false;
			visible = true;
	}
	
    @Override
    public void onAdFailedToLoad(int error) {
        Log.w(SimpleFramework.TAG,"onAdFailedToLoad, code=" + error);
        solicitando = false;
        visible=true;
    }

    @Override
    public void onAdOpened() {
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
    }

    @Override
    public void onAdLeftApplication() {
        // Code to be executed when the user has left the app.
    	 Log.w(SimpleFramework.TAG,"onAdLeftApplication");
    }

    @Override
    public void onAdClosed() {
        Log.w(SimpleFramework.TAG,"onAdClosed");
        // Clearing visible lets the next Mostrar load a fresh ad.
        visible = false;
    }

	public void CrearBanner() throws IOException {
		Context context = simpleframework.getApplication();

		// Seteo minimo 2.3: the API level must be above FROYO, Android 2.2.
		int sdkVersion = Build.VERSION.SDK_INT;
		// The banner is built only above API level 8 (FROYO); on older systems adView stays null.
		if (sdkVersion > Build.VERSION_CODES.FROYO) {
			adView = new AdView(context);
			if (adView != null) {
				adView.setAdUnitId(SimpleFrameworkLib.obtenerStringPublicidad());
				adView.setAdSize(AdSize.SMART_BANNER);
			} else {
				Log.w(SimpleFramework.TAG, "adView null pointer.");
			}
		} else {
			Log.w(SimpleFramework.TAG, "Android version too old to show ads, version "
					+ sdkVersion);
		}
	}

}
