/*
 * Counts app launches in private shared preferences and, on some launches, builds an interstitial
 * and asks the user to rate the game. The constructor reads the previous count and stores count+1.
 * It then uses the previous count and a one-time flag to decide whether to show a non-cancelable
 * dialog. Tapping Rate opens the store page and records that the prompt must not appear again.
 */
package com.belvano.platformMaker;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

public class RateGame {
	private final String RATEGAME_SHARED_PREFS = "RATEGAME_SHARED_PREFS";
	String RATE_GAME_KEY = "RATE_GAME_KEY";
	String RATE_GAME_TRY_3_KEY = "RATE_GAME_TRY_3_KEY";
	String RATE_GAME_COUNTER_KEY = "RATE_GAME_COUNTER_KEY";

	private Context mContext;
	private int mcounter_times = 0;

	public RateGame(Context context) {
		mContext = context;
		// Holds the count from before this launch, so the first launch sees 0.
		mcounter_times = getCounterTimes();

		SharedPreferences mSP = mContext.getSharedPreferences(
				RATEGAME_SHARED_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor mSPEditor = mSP.edit();
		// number of open
		mSPEditor.putInt(RATE_GAME_COUNTER_KEY, mcounter_times + 1);
		mSPEditor.commit();

		mSP = mContext.getSharedPreferences(RATEGAME_SHARED_PREFS,
				Context.MODE_PRIVATE);

		// Example: on the fourth launch the stored count was 3, so an interstitial is created;
		// launches 1 to 3 see 0, 1 and 2 and skip it.
		if (mcounter_times > 0 && mcounter_times % 3 == 0)
			new SimpleFrameworkInterstitial(context);

		// Until the flag is set, the prompt waits for the third launch (previous count 2) and sets
		// the flag then; after that it is offered only when the previous count is a multiple of 6,
		// such as the seventh launch.
		if (mSP.getInt(RATE_GAME_TRY_3_KEY, 0) == 1) {
			if (mcounter_times % 6 != 0) // number of open
				return;
		} else { // third attempt
			if (mcounter_times < 2) // number of open
				return;
			mSPEditor.putInt(RATE_GAME_TRY_3_KEY, 1);
			mSPEditor.commit();
		}

		// RATE_GAME_KEY becomes 1 only in aceptar, so after Rate is tapped the dialog is not built
		// again; Later leaves it at 0.
		if (mSP != null && mSP.getInt(RATE_GAME_KEY, 0) == 0) {

			final AlertDialog.Builder alert = new AlertDialog.Builder(context);
			alert.setTitle("Rate game");
			alert.setMessage("Do you want rate the game?");
			alert.setCancelable(false);
			alert.setPositiveButton("Rate",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogo1, int id) {
							aceptar();
						}
					});
			alert.setNegativeButton("Later",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogo1, int id) {
							cancelar();
						}
					});

			alert.show();
		}

	}

	private void aceptar() {
		Intent intent = new Intent(Intent.ACTION_VIEW);

		intent.setData(Uri.parse("market://details?id=com.example.sampleapp"));
		// Tries the store app's scheme first, then the web page, and toasts only if neither has a
		// handler.
		if (!startIntent(intent)) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.sampleapp"));
			if (!startIntent(intent)) {
				Toast.makeText(mContext,
						"Could not open Android market, please install the market app.",
						Toast.LENGTH_SHORT).show();
			}
		}

		// Recorded even when no store could be opened.
		SharedPreferences mSP = mContext.getSharedPreferences(
				RATEGAME_SHARED_PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor mSPEditor = mSP.edit();
		mSPEditor.putInt(RATE_GAME_KEY, 1);
		mSPEditor.commit();
	}

	private void cancelar() {

	}

	private int getCounterTimes() {
		SharedPreferences mSP = mContext.getSharedPreferences(
				RATEGAME_SHARED_PREFS, Context.MODE_PRIVATE);
		return mSP.getInt(RATE_GAME_COUNTER_KEY, 0);
	}

	private boolean startIntent(Intent aIntent) {
		// True only when startActivity returned without ActivityNotFoundException; other
		// exceptions propagate.
		boolean result = false;
		try {
			mContext.startActivity(aIntent);
			result = true;
		} catch (ActivityNotFoundException e) {

		}
		return result;
	}
}
