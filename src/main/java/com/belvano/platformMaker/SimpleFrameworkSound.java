/*
 * Connects the native sound queue to an Android SoundPool. Actualizar, called repeatedly, first
 * loads every sound when the native side asks, sending each returned ID back by index, then plays
 * every queued sound and calls finalizoReproduccionAudios. The pool is static so the static
 * Reproducir can reach it.
 */
package com.belvano.platformMaker;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;

public class SimpleFrameworkSound{

    public static SoundPool soundPool;
    public Context context;

    SimpleFrameworkSound(Context cntx)
    {
        context = cntx;
        // Allows five streams at once; each new instance replaces the shared pool.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }

    public void Actualizar()
    {
        //revision sonidos
        //----------------------------------------------------------------------------------------
        if (SimpleFrameworkLib.cargarSonidos())
        {
            int numeroSonidos = SimpleFrameworkLib.numeroSonidos();
            for (int k=0; k<numeroSonidos; k++)
            {
                // The ID for path k is stored under the same index k.
                SimpleFrameworkLib.asignarSoundPoolID(k, Cargar(SimpleFrameworkLib.rutaCompletaSonido(k)));
            }
        }
        //----------------------------------------------------------------------------------------
        int audiosPendientes = SimpleFrameworkLib.audiosPendientes();
        // The pending count is read once and audioPendiente is called exactly that many times.
        for (int k=0; k < audiosPendientes; k++)
        {
            Reproducir(SimpleFrameworkLib.audioPendiente());
        }
        //finalizamos el facilitador!
        SimpleFrameworkLib.finalizoReproduccionAudios();
    }

    public int Cargar(String direccionRelativa)
    {
        int codigoWave = 0;
        try
        {
            // The path is resolved against the app's assets; if opening or loading fails, the
            // IOException is logged and 0 is returned.
            AssetFileDescriptor afd = context.getAssets().openFd(direccionRelativa);
            codigoWave =  soundPool.load(afd, 1);
            afd.close();
        }
        catch (IOException e)
        {
            Log.w(SimpleFramework.TAG, String.format("ERROR CARGANDO SONIDO %s", direccionRelativa));
        }

        return codigoWave;
    }

    public static void Reproducir(int codigoWave)
    {
        if (soundPool != null)
        {
            // Plays at full volume on both channels with priority 0, no loop and normal rate.
            soundPool.play(codigoWave, 1, 1, 0, 0, 1);
        }
        else
        {
            Log.w(SimpleFramework.TAG, "ERROR CON EL SONIDO");
        }
    }
}
