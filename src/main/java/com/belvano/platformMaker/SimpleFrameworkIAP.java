/*
 * Tracks whether the one in-app item listed in itemID has been bought, and uses that to tell
 * native code whether to show its purchase button. Inicializar stores the framework, starts the
 * helper's asynchronous setup and builds the listeners; only a successful setup sets iapOK, which
 * gates the later calls. Actualizar, driven by the caller's time step, queries the inventory
 * whenever the accumulated time passes 2.0 and pushes adsVerificados && adsDebenMostrarse to
 * SimpleFrameworkLib.mostrarBotonIAP. The inventory and consume listeners write those two static
 * flags. LanzarCompra starts a purchase, ProcesarResultadoIntent hands activity results to the
 * helper, and Finalizar disposes it.
 */
package com.belvano.platformMaker;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.belvano.platformMaker.util.IabHelper;
import com.belvano.platformMaker.util.IabResult;
import com.belvano.platformMaker.util.Inventory;
import com.belvano.platformMaker.util.Purchase;

public class SimpleFrameworkIAP{

    /**
     * Static, so each Inicializar call replaces it for every instance; MostrarToastEntregado reads
     * the application context from it.
     */
    public static SimpleFramework sf;
    private static String TAG = "SimpleFramework";
    /**
     * Becomes true only when the asynchronous setup reports success; Finalizar, LanzarCompra,
     * Actualizar and the inventory listener all check it first.
     */
    public boolean iapOK = false;

    public String base64EncodedPublicKey;
    public IabHelper mHelper;
    public boolean itemPedido = false;
    /**
     * Its indices double as purchase request codes in LanzarCompra; every slot is filled in
     * Inicializar.
     */
    String itemID[] = new String[1];

    /**
     * Becomes true once ownership is settled: a successful inventory query, a failed setup or a
     * matching successful consume.
     */
    static boolean adsVerificados = false;
    /**
     * True while no listed item is owned; the button is offered only when this and adsVerificados
     * are both true.
     */
    static boolean adsDebenMostrarse = false;

    // Callback for when a purchase is finished
    public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;

    /**
     * Built in Inicializar, so null until it runs.
     */
    public IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
    public IabHelper.QueryInventoryFinishedListener mGotInventoryListener;


    //IABP
    void Inicializar(SimpleFramework simpleFramework)
    {
        sf = simpleFramework;
        // Resetting here delays the first inventory query by a full interval after start.
        tiempoActual = 0.0f;

        String myItem = "remover_ads";
        // Every slot gets the same SKU; with one slot that is a single entry.
        for (int k=0; k<itemID.length; k++)
        {
            itemID[k] = myItem;
        }

        //////////////////////////////////////////////////
        //          inicializar
        //////////////////////////////////////////////////
		base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(sf, base64EncodedPublicKey);
        // Setup finishes later on the listener, so LanzarCompra and Actualizar stay inactive until
        // iapOK is set there.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
        {

            public void onIabSetupFinished(IabResult result)
            {
                if (!result.isSuccess())
                {
                    // Oh noes, there was a problem.
                    Log.w(TAG, "Problem setting up In-app Billing: " + result);
                    // These flags would make the button visible, but Actualizar only evaluates
                    // them while iapOK is true, which this branch clears.
                    adsVerificados = true;
                    adsDebenMostrarse = true;
                    iapOK = false;
                }
                else
                {
                    iapOK = true;
                }
            }
        });

        ///////////////////////////////////////////////////////
        ///////////	listener de respuesta COMPRARPRODUCTO
        ///////////////////////////////////////////////////////
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
        {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase)
            {
            }
        };

        ///////////////////////////////////////////////////////
        ///////////	listener de respuesta CONSUMIRPRODUCTO
        ///////////////////////////////////////////////////////
        mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
        {
            public void onConsumeFinished(Purchase purchase, IabResult result) {

                // Only a successful consume whose SKU equals a listed item (compareTo returning 0)
                // shows the toast and hides the button.
                if (result.isSuccess())
                {
                    for (int k=0; k<itemID.length; k++)
                    {
                        if (purchase.getSku().compareTo(itemID[k]) == 0)
                        {
                            MostrarToastEntregado();
                            adsVerificados = true;
                            adsDebenMostrarse = false;
                            break;
                        }
                    }
                }

                // Runs for failed consumes too, so purchase is dereferenced on every result.
                Log.w(TAG, String.format("SKU ITEM CONSUMIDO = %s", purchase.getSku()));
            }
        };

        ///////////////////////////////////////////////////////
        ///////////	DETECTAR ITEMS COMPRADOS
        ///////////////////////////////////////////////////////
        mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener()
        {
            public void onQueryInventoryFinished(IabResult result, Inventory inventory)
            {
                // Results are ignored unless setup succeeded.
                if (iapOK)
                {
                    if (result.isFailure())
                    {
                        Log.w(TAG, "ERROR OBTENIENDO COMPRAS");
                        return;
                    }
                    else
                    {
                        // Set only on a successful query, so the button stays hidden until
                        // ownership is known.
                        adsVerificados = true;
                        boolean hayPurchases = false;

                        for (int k=0; k<itemID.length; k++)
                        {
                            boolean res = inventory.hasPurchase(itemID[k]);
                            if (res)
                            {
                                hayPurchases = true;
                            }
                        }

                        // Toasts only on the change from offered to owned: adsDebenMostrarse
                        // starts false, so an item already owned at start gives no toast; after a
                        // query finds nothing (flag set to true) and a later one finds the item,
                        // the toast shows once and the flag returns to false.
                        if (hayPurchases && adsDebenMostrarse) MostrarToastEntregado();
                        adsDebenMostrarse = !hayPurchases;
                    }
                }
            }
        };
    }

    void Finalizar()
    {
        // Dispose is called only when setup succeeded, but the field is cleared either way.
        if (mHelper != null && iapOK) mHelper.dispose();
        mHelper = null;
    }

    void LanzarCompra(int id)
    {
        // Rejects -1 and any id past the end of itemID.
        if (iapOK && id != -1 && id < itemID.length)
        {
            try
            {
                // The index is passed as the request code, and the activity comes from
                // SimpleFramework.este rather than sf; an IllegalStateException is only logged and
                // no purchase starts.
                mHelper.launchPurchaseFlow(SimpleFramework.este, itemID[id], id,
                mPurchaseFinishedListener, "YOUR_DEVELOPER_PAYLOAD");
            }
            catch(IllegalStateException ise)
            {
                Log.w(TAG, String.format("ERROR DE HILOS : launchPurchaseFlow"));
            }
        }
    }

    /**
     * Accumulates td between inventory queries.
     */
    float tiempoActual;

    void Actualizar(float td)
    {
        if (iapOK)
        {
            tiempoActual += td;
            // With td of 0.5 per call, the fourth call reaches exactly 2.0, which does not pass,
            // and the fifth reaches 2.5 and triggers the query.
            if (tiempoActual > 2.0f)
            {
                try
                {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
                catch(IllegalStateException ise)
                {
                    Log.w(TAG, String.format("ERROR DE HILOS : queryInventoryAsync"));
                }

                // queryInventoryAsync answers later, so the value pushed here reflects earlier
                // queries and this one shows up at the next push.
                tiempoActual = 0.0f;
                boolean mostrar = adsVerificados && adsDebenMostrarse;
                SimpleFrameworkLib.mostrarBotonIAP(mostrar);
            }
        }
    }

    /**
     * Returns whether the helper recognised and consumed the result, so the caller can route other
     * results elsewhere; mHelper must still be set.
     */
    boolean ProcesarResultadoIntent(int requestCode, int resultCode, Intent data)
    {
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data))
        {
            return false;
        }
        else
        {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
            return true;
        }
    }

    /**
     * Shows a short toast through the application context held by sf.
     */
    public void MostrarToastEntregado()
    {
        Context c = sf.getApplication();
        CharSequence text = "Thanks for your purchase!";
        int duration = Toast.LENGTH_SHORT;

        Toast toast = Toast.makeText(c, text, duration);
        toast.show();
    }

}
