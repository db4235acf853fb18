package com.lorlatra.adsjh.listenser;

import com.lorlatra.adsjh.adapters.DAUInterstitialAdapter;

/**
 * Handed in by the mediation core that creates the adapter.
 */
public interface DAUInterstitialCoreListener {

	void onReceiveAdFailed(DAUInterstitialAdapter adapter, String error);

	void onReceiveAdSuccess(DAUInterstitialAdapter adapter);

	void onShowAd(DAUInterstitialAdapter adapter);

	void onClickAd(DAUInterstitialAdapter adapter);

	void onCloseAd(DAUInterstitialAdapter adapter);
}
