package com.lorlatra.adsjh.utils;

import android.util.Log;

public class DAULogger {

	private static final String TAG = "DAU";

	public static void LogD(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * Detail that only helps while debugging an adapter.
	 */
	public static void LogDByDebug(String msg) {
		Log.d(TAG, msg);
	}
}
