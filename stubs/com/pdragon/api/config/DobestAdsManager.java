/*
 * Stand-in for the DBT API SDK's DobestAdsManager: initialising only logs what it did.
 */
package com.pdragon.api.config;

import android.content.Context;
import android.util.Log;

public class DobestAdsManager {

	private static final DobestAdsManager instance = new DobestAdsManager();

	public static DobestAdsManager getInstance() {
		return instance;
	}

	public void initSDK(Context ctx) {
		Log.d("DBTApi", "initSDK for " + ctx.getPackageName());
	}
}
