/*
 * Stand-in for Samsung in-app purchase (a billing service, not rebuilt here). It answers unpaid:
 * a payment ends with the error code 1 (canceled) and no purchase, unless a test has set
 * approveNextPayment, which makes the next payment pay for the item asked for.
 */
package com.sec.android.iap.lib.helper;

import android.content.Context;
import android.util.Log;

import com.sec.android.iap.lib.listener.OnPaymentListener;
import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.PurchaseVo;

public class SamsungIapHelper {
	public static boolean approveNextPayment = false;
	private static SamsungIapHelper instance;

	public static SamsungIapHelper getInstance(Context context, int mode) {
		if (instance == null)
			instance = new SamsungIapHelper();
		return instance;
	}

	public void startPayment(String groupId, String itemId, boolean showSuccessDialog,
			OnPaymentListener listener) {
		Log.i("SamsungIapHelper", "startPayment " + groupId + " " + itemId);
		// Answers at once; the real helper first shows a payment screen.
		if (approveNextPayment) {
			approveNextPayment = false;
			listener.onPayment(new ErrorVo(0, ""), new PurchaseVo(itemId));
		} else
			listener.onPayment(new ErrorVo(1, "Payment canceled"), null);
	}

	public void dispose() {
		instance = null;
	}
}
