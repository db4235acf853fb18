/*
 * Stand-in for the Ksyun SDK's KsyunApplication: init records the app id.
 */
package com.ksc.ad.sdk.ui;

import android.content.Context;
import android.util.Log;

public class KsyunApplication {

	private static final KsyunApplication instance = new KsyunApplication();
	private String appId;

	public static KsyunApplication getInstance() {
		return instance;
	}

	public void init(Context ctx, String appId, boolean debug) {
		this.appId = appId;
		Log.d("Ksyun", "init appId " + appId);
	}
}
