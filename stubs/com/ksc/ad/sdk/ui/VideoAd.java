/*
 * Stand-in for the Ksyun SDK's VideoAd. There is no ad server: a load finds and caches a video
 * unless the device has no active network. A shown video plays for VIDEO_MS of uptime (paused
 * while the Activity is), then completes and closes; nothing taps it, so no landing page opens.
 * Callbacks run on the main looper, after the call that caused them.
 */
package com.ksc.ad.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

public class VideoAd {

	private static final int VIDEO_MS = 15000;
	private final KsyunParams params;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean cached;
	private boolean playing;
	private boolean paused;
	private boolean destroyed;
	private long played;
	private long resumedAt;
	private final Runnable end = this::end;

	public VideoAd(Activity activity, KsyunParams params) {
		this.params = params;
		load(activity);
	}

	private void callback(Runnable call) {
		handler.post(() -> {
			if (!destroyed && params.listener != null) {
				call.run();
			}
		});
	}

	public void load(Activity activity) {
		destroyed = false;
		Log.d("Ksyun", "load slot " + params.adSlotId);
		NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			callback(() -> params.listener.onNetRequestError("no network"));
			return;
		}
		callback(() -> params.listener.onAdExist(true, 0));
		callback(() -> {
			cached = true;
			params.listener.onVideoCached(true);
		});
	}

	private void end() {
		playing = false;
		callback(() -> params.listener.onVideoCompletion(true));
		callback(() -> params.listener.onVideoClose(VIDEO_MS));
	}

	public void showVideo(Activity activity) {
		if (!cached || playing) {
			return;
		}
		cached = false;
		playing = true;
		played = 0;
		callback(() -> params.listener.onVideoStart());
		play();
	}

	private void play() {
		resumedAt = SystemClock.uptimeMillis();
		handler.postDelayed(end, VIDEO_MS - played);
	}

	public void onPause() {
		if (playing && !paused) {
			paused = true;
			handler.removeCallbacks(end);
			played += SystemClock.uptimeMillis() - resumedAt;
		}
	}

	public void onResume() {
		if (paused) {
			paused = false;
			play();
		}
	}

	public void onDestory() {
		destroyed = true;
		playing = false;
		cached = false;
		handler.removeCallbacks(end);
	}
}
