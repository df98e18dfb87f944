/*
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: it shows no ad and only logs the
 * call that the app makes.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
	public static void onBackPressed(Context context) {
		Log.i("StartAppAd", "onBackPressed: no ad shown (stand-in)");
	}
}
