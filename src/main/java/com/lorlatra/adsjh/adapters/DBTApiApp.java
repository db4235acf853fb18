/*
 * Connects the API ad SDK to app start and to every resume. If the HideLocalApi constant is true
 * (default false), it calls ComAssetsFile.deleteOldSource(); otherwise it initialises the SDK with
 * the given context.
 */
package com.lorlatra.adsjh.adapters;

import android.app.Application;
import android.content.Context;

import com.lorlatra.adsjh.utils.DAULogger;
import com.pdragon.api.config.DobestAdsManager;
import com.pdragon.api.file.ComAssetsFile;
import com.pdragon.common.ContantReader;

/**
 * DBT API 广告平台
 */
public class DBTApiApp extends DAUAdsApp{

	private static String TAG = "DBTApiApp";
	
	@Override
	public void initApp(Application app) {
		DAULogger.LogD(TAG+" initApp");
		initApiSdk(app.getBaseContext());
	}

	@Override
	public void onResume(Context ctx) {
		DAULogger.LogD(TAG+" onResume");
		initApiSdk(ctx);
	}

	private void initApiSdk(Context ctx){
		boolean hideApi = ContantReader.getAdsContantValueBool("HideLocalApi", false);
		if(hideApi){
			ComAssetsFile.deleteOldSource();
		} else {
			DobestAdsManager.getInstance().initSDK(ctx);
		}

	}



}
