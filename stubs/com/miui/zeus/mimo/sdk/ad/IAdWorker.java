/*
 * Stand-in for the Mimo SDK's IAdWorker: loads and shows one banner, interstitial or feed ad.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.view.View;

public interface IAdWorker {
	void loadAndShow(String id);

	void load(String id);

	boolean isReady();

	void show();

	View updateAdView(View view, int index);

	void recycle();
}
