package com.lorlatra.adsjh.adapters;

import android.app.Application;
import android.content.Context;

/**
 * App-level part of a platform: the app's Application calls it at start and on every resume.
 */
public abstract class DAUAdsApp {

	public abstract void initApp(Application app);

	public abstract void onResume(Context ctx);
}
