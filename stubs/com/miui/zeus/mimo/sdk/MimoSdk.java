/*
 * Stand-in for the Mimo SDK's MimoSdk: init makes the SDK ready and tells the listener so on the
 * main looper.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {

	private static boolean ready;

	public static boolean isSdkReady() {
		return ready;
	}

	public static void setEnableUpdate(boolean enable) {
	}

	public static void init(Context ctx, String appId, String appKey, String appToken, IMimoSdkListener listener) {
		Log.d("Mimo", "init appId " + appId);
		ready = true;
		new Handler(Looper.getMainLooper()).post(listener::onSdkInitSuccess);
	}
}
