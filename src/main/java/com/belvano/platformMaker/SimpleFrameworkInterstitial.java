/*
 * Wraps one interstitial ad. The constructor builds the ad and its request, taking the ad unit and
 * the test device from native code, only on API levels above FROYO and then marks the wrapper
 * usable. Precargar loads the ad and Mostrar shows it once loaded; on older devices both do
 * nothing.
 */
package com.belvano.platformMaker;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SimpleFrameworkInterstitial{

    private InterstitialAd interstitial;
    private AdRequest adRequestin;
    /**
     * Stays false on older API levels, so Precargar and Mostrar skip the null ad.
     */
    private boolean usable = false;

    public SimpleFrameworkInterstitial (Context cnt)
    {
        //Seteo minimo 2.3: the API level must be above FROYO, Android 2.2.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
        {
            interstitial = new InterstitialAd(cnt.getApplicationContext());
            interstitial.setAdUnitId(SimpleFrameworkLib.obtenerStringPublicidadIntersticial());
            adRequestin = new AdRequest.Builder().addTestDevice(SimpleFrameworkLib.obtenerStringDevicePrueba()).build();
            interstitial.setAdListener(new AdListener()
            {
                public void onAdLoaded() {
                }
            });
            usable = true;
        }
    }

    public void Precargar()
    {
        if (usable)interstitial.loadAd(adRequestin);
    }

    public void Mostrar()
    {
        // Shows nothing until a load started by Precargar has finished.
        if (usable)if (interstitial.isLoaded())interstitial.show();
    }

}
