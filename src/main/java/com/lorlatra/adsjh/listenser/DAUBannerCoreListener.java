package com.lorlatra.adsjh.listenser;

import com.lorlatra.adsjh.adapters.DAUBannerAdapter;

/**
 * Handed in by the mediation core that creates the adapter.
 */
public interface DAUBannerCoreListener {

	void onReceiveAdFailed(DAUBannerAdapter adapter, String error);

	void onReceiveAdSuccess(DAUBannerAdapter adapter);

	void onShowAd(DAUBannerAdapter adapter);

	void onClickAd(DAUBannerAdapter adapter);

	void onCloseAd(DAUBannerAdapter adapter);
}
