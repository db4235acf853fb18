/*
 * Stand-in for the DBT API SDK's DBTDelegate: the callbacks of a banner, interstitial or splash view.
 */
package com.pdragon.api.utils;

import android.view.View;

public interface DBTDelegate {
	void onRecieveFailed(View view, String error);

	void onRecieveSuccess(View view);

	void onDisplayed(View view);

	void onClicked(View view);

	void onClosedAd(View view);

	void onSpreadPrepareClosed();
}
