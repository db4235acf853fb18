package com.lorlatra.adsjh.listenser;

import com.lorlatra.adsjh.adapters.DAUSplashAdapter;

/**
 * Handed in by the mediation core that creates the adapter.
 */
public interface DAUSplashCoreListener {

	void onReceiveAdFailed(DAUSplashAdapter adapter, String error);

	void onReceiveAdSuccess(DAUSplashAdapter adapter);

	void onShowAd(DAUSplashAdapter adapter);

	void onClickAd(DAUSplashAdapter adapter);

	void onCloseAd(DAUSplashAdapter adapter);
}
