package com.lorlatra.adsjh.listenser;

import com.lorlatra.adsjh.adapters.DAUNativeAdapter;
import com.lorlatra.adsjh.adapters.DAUNativeAdsInfo;

import java.util.List;

/**
 * Handed in by the mediation core that creates the adapter.
 */
public interface DAUNativeCoreListener {

	void onReceiveAdFailed(DAUNativeAdapter adapter, String error);

	void onReceiveAdSuccess(DAUNativeAdapter adapter, List<DAUNativeAdsInfo> infos);

	void onShowAd(DAUNativeAdapter adapter);

	void onClickAd(DAUNativeAdapter adapter);
}
