/*
 * Part of the Mimo SDK stand-in: a rewarded video that plays through at once when shown.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.util.Log;

import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

class RewardVideoAdWorker implements IRewardVideoAdWorker {

	private final Context ctx;
	private final String id;
	private MimoRewardVideoListener listener;
	private boolean loaded;

	RewardVideoAdWorker(Context ctx, String id) {
		this.ctx = ctx;
		this.id = id;
	}

	@Override
	public void setListener(MimoRewardVideoListener listener) {
		this.listener = listener;
	}

	private void callback(Runnable call) {
		Mimo.later(() -> {
			if (listener != null) {
				call.run();
			}
		});
	}

	@Override
	public void load() {
		Log.d("Mimo", "reward video load " + id);
		if (!Mimo.isOnline(ctx)) {
			callback(() -> listener.onAdFailed("no network"));
			return;
		}
		callback(() -> {
			loaded = true;
			listener.onAdLoaded(1);
		});
	}

	@Override
	public void show() {
		if (!loaded) {
			return;
		}
		// The whole play, from present to dismissal, is posted at once with no video on screen,
		// unlike the real SDK, which plays a video first.
		loaded = false;
		callback(() -> listener.onAdPresent());
		callback(() -> listener.onVideoStart());
		callback(() -> listener.onVideoComplete());
		callback(() -> listener.onAdDismissed());
	}
}
