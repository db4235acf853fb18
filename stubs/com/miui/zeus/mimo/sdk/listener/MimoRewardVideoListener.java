/*
 * Stand-in for the Mimo SDK's MimoRewardVideoListener: a worker's callbacks plus the video's.
 */
package com.miui.zeus.mimo.sdk.listener;

public interface MimoRewardVideoListener extends MimoAdListener {
	void onVideoStart();

	void onVideoPause();

	void onVideoComplete();
}
