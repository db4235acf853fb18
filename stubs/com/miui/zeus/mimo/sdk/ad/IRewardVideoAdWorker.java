/*
 * Stand-in for the Mimo SDK's IRewardVideoAdWorker: loads and plays one rewarded video.
 */
package com.miui.zeus.mimo.sdk.ad;

import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

public interface IRewardVideoAdWorker {
	void setListener(MimoRewardVideoListener listener);

	void load();

	void show();
}
