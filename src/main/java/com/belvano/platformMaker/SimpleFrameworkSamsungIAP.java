/*
 * Sells six items through SamsungIapHelper. Inicializar fills itemID and gets a helper instance in
 * mode 0; a non-null helper sets iapOK, which gates LanzarCompra and Finalizar, with no separate
 * setup step. LanzarCompra starts a payment for itemID[id] in GROUP_ID, and mOnPaymentListener
 * maps the paid item id back to its index, reports it to native code through ultimoItemComprado
 * and shows a toast. The inbox and item listeners only log what they receive.
 */
package com.belvano.platformMaker;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.sec.android.iap.lib.helper.SamsungIapHelper;
import com.sec.android.iap.lib.listener.OnGetInboxListener;
import com.sec.android.iap.lib.listener.OnGetItemListener;
import com.sec.android.iap.lib.listener.OnPaymentListener;
import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.InboxVo;
import com.sec.android.iap.lib.vo.ItemVo;
import com.sec.android.iap.lib.vo.PurchaseVo;

import java.util.ArrayList;

public class SimpleFrameworkSamsungIAP{

    /**
     * Static, so each Inicializar call replaces it; used only for the toast's application context.
     */
    public static SimpleFramework sf;
    private static String TAG = "SimpleFramework";
    public boolean iapOK = false;

    public String base64EncodedPublicKey;
    /**
     * Passed to SamsungIapHelper.getInstance; Inicializar sets it to 0.
     */
    public int IAP_MODE;

    public String GROUP_ID = "YOUR_GROUP_ID";
    /**
     * Index k is both the id accepted by LanzarCompra and the value sent to ultimoItemComprado.
     */
    String itemID[] = new String[6];

    public SamsungIapHelper mIapHelper;
    public OnPaymentListener mOnPaymentListener = new OnPaymentListener() {

        @Override
        public void onPayment(ErrorVo _errorVo, PurchaseVo _purchaseVo) {

            // error code 0 means the payment succeeded
            if (_errorVo != null && _errorVo.getErrorCode() == 0){
                Log.w(TAG, "VENTA OK");

                String itemIDcomprado = _purchaseVo.getItemId();
                // Linear search: an id equal to itemID[2] sends ultimoItemComprado(2); an id
                // matching no entry reports nothing and shows no toast.
                for (int k=0; k<itemID.length; k++)
				{
					if (itemIDcomprado.equals(itemID[k]))
					{
						SimpleFrameworkLib.ultimoItemComprado(k);
						MostrarToastEntregado();
						break;
					}
                }
            }
            // Dumps whichever objects are present, on both success and failure.
            String buf = "";
            if(_errorVo != null)
                buf += _errorVo.dump() + "\n\n";
            if(_purchaseVo != null)
                buf += _purchaseVo.dump();
            Log.e(TAG, buf);
        }

    };

    public OnGetInboxListener mGetInboxListener = new OnGetInboxListener() {
        @Override
        public void onGetItemInbox(ErrorVo _errorVo, ArrayList<InboxVo> _inboxList) {

            String myPurchaseVo = null;
            Log.w(TAG, "onGetItemInbox()");

            // Logs each inbox entry only when the call succeeded and the list is non-empty.
            if (_errorVo != null && _errorVo.getErrorCode() == 0 && _inboxList != null && _inboxList.size() > 0) {
                for (int i = 0; i < _inboxList.size(); i++) {
                    myPurchaseVo  = String.valueOf(_inboxList.get(i));
                    Log.w(TAG, "COMPRAS " + i + " " + myPurchaseVo);
                }
            }

        }
    };

    public OnGetItemListener mOnGetItemListener = new OnGetItemListener() {
        @Override
        public void onGetItem(ErrorVo _errorVo, ArrayList<ItemVo> _itemList) {
            String myPurchaseVo = null;
            // Same logging rule as the inbox listener: success code 0 and a non-empty list.
            if (_errorVo != null && _errorVo.getErrorCode() == 0){
                if (_itemList != null && _itemList.size() > 0) {
                    for (int i = 0; i < _itemList.size(); i++) {
                        myPurchaseVo  = String.valueOf(_itemList.get(i));
                        Log.w(TAG, "onGetItem " + i + " " + myPurchaseVo);
                    }
                }
            }

        }
    };

    //IABP
    void Inicializar(SimpleFramework simpleFramework)
    {
        sf = simpleFramework;
        tiempoActual = 0.0f;

		itemID[0] = "000001018078";
		itemID[1] = "000001018079";
		itemID[2] = "000001018080";
		itemID[3] = "000001018081";
		itemID[4] = "000001018082";
		itemID[5] = "000001018083";

        IAP_MODE = 0;

        // getInstance receives the activity itself.
        mIapHelper = SamsungIapHelper.getInstance(simpleFramework, IAP_MODE);

        if (mIapHelper != null)
		{
			iapOK = true;
        }
    }

    void Finalizar()
    {
        if (mIapHelper != null && iapOK) mIapHelper.dispose();
        mIapHelper = null;
    }

    void LanzarCompra(int id)
    {
        // Rejects negative ids and any id past the last of the six entries.
        if (iapOK && id != -1 && id >= 0 && id < itemID.length)
        {
			Log.w(TAG, String.format("LanzarCompra = %d", id));
            // The result arrives asynchronously in mOnPaymentListener.
            mIapHelper.startPayment(GROUP_ID, itemID[id], true, mOnPaymentListener);
        }
    }

    float tiempoActual;

    void Actualizar(float dt) {
		if (iapOK) {
			tiempoActual += dt;
			if (tiempoActual > 3.0f) {
				tiempoActual = 0.0f;
			}
		}
    }

    /**
     * Always returns true whatever is passed, so every activity result counts as handled.
     */
    boolean ProcesarResultadoIntent(int requestCode, int resultCode, Intent data)
    {
        return true;
    }

    /**
     * Called from the payment listener after a matched item.
     */
    public void MostrarToastEntregado()
    {
        Context c = sf.getApplication();
        CharSequence text = "The coins were successfully added!";
        int duration = Toast.LENGTH_SHORT;

        Toast toast = Toast.makeText(c, text, duration);
        toast.show();
    }

}
