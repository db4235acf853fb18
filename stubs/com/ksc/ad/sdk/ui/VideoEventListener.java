/*
 * Stand-in for the Ksyun SDK's VideoEventListener: the callbacks of a VideoAd.
 */
package com.ksc.ad.sdk.ui;

public interface VideoEventListener {
	void onAdExist(boolean isExist, long code);

	void onNetRequestError(String errMessage);

	void onVideoCached(boolean isCached);

	void onVideoStart();

	void onVideoCompletion(boolean isFullComplete);

	void onVideoClose(int playedTime);

	void onVideoError(String errMessage);

	void onLandingPageClose(boolean isShow);

	void onDownloadStart();
}
