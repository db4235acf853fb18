/*
 * Callbacks a video adapter sends to its core; there is no onShowAd, because DAUVideoAdapter
 * reports a show as onVideoStarted.
 */
package com.lorlatra.adsjh.listenser;

import com.lorlatra.adsjh.adapters.DAUVideoAdapter;

/**
 * Handed in by the mediation core that creates the adapter.
 */
public interface DAUVideoCoreListener {

	void onReceiveAdFailed(DAUVideoAdapter adapter, String error);

	void onReceiveAdSuccess(DAUVideoAdapter adapter);

	void onClickAd(DAUVideoAdapter adapter);

	void onVideoStarted(DAUVideoAdapter adapter);

	void onVideoCompleted(DAUVideoAdapter adapter);

	/**
	 * The reward is the text the adapter passed.
	 */
	void onVideoRewarded(DAUVideoAdapter adapter, String reward);

	void onCloseVideoAd(DAUVideoAdapter adapter);
}
