/*
 * Stand-in for the Mimo SDK's AdWorkerFactory.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

	public static IAdWorker getAdWorker(Context ctx, ViewGroup container, MimoAdListener listener, AdType type) {
		return new AdWorker(ctx, container, listener, type);
	}

	public static IRewardVideoAdWorker getRewardVideoAdWorker(Context ctx, String id, AdType type) {
		return new RewardVideoAdWorker(ctx, id);
	}
}
