/*
 * Part of the Mimo SDK stand-in: what its workers share. There is no ad server: a load fills
 * unless the device has no active network. Callbacks run on the main looper, after the call that
 * caused them.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

class Mimo {

	private static final Handler handler = new Handler(Looper.getMainLooper());

	static boolean isOnline(Context ctx) {
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	static void later(Runnable callback) {
		handler.post(callback);
	}
}
