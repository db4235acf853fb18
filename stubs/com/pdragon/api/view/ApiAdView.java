/*
 * Part of the DBT API SDK stand-in: what its banner, interstitial and splash views share. There
 * is no ad server: load() fills with a solid placeholder unless the device has no active network.
 * Callbacks reach the delegate on the main looper, after the call that caused them. The close
 * control takes the view off its parent, then reports the close.
 */
package com.pdragon.api.view;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pdragon.api.utils.DBTDelegate;

abstract class ApiAdView extends FrameLayout {

	final DBTDelegate delegate;
	final View ad;
	final TextView close;
	boolean loaded;
	private boolean destroyed;
	private final Handler handler = new Handler(Looper.getMainLooper());

	ApiAdView(Context ctx, int apiId, String appid, String pid, DBTDelegate delegate, int color, String closeWord) {
		super(ctx);
		this.delegate = delegate;
		Log.d("DBTApi", getClass().getSimpleName() + " api " + apiId + " appid " + appid + " pid " + pid);
		ad = new View(ctx);
		ad.setBackgroundColor(color);
		ad.setOnClickListener(v -> later(() -> delegate.onClicked(this)));
		close = new TextView(ctx);
		close.setText(closeWord);
		close.setTextColor(Color.WHITE);
		close.setBackgroundColor(Color.DKGRAY);
		close.setGravity(Gravity.CENTER);
		close.setOnClickListener(v -> {
			if (getParent() instanceof ViewGroup) {
				((ViewGroup) getParent()).removeView(this);
			}
			later(() -> delegate.onClosedAd(this));
		});
	}

	int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setRotate(boolean rotate) {
	}

	static boolean isOnline(Context ctx) {
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void load() {
		if (!isOnline(getContext())) {
			later(() -> delegate.onRecieveFailed(this, "no network"));
			return;
		}
		later(() -> {
			loaded = true;
			delegate.onRecieveSuccess(this);
			onLoaded();
		});
	}

	void onLoaded() {
	}

	/**
	 * Runs the callback later on the main looper, unless the view is destroyed by then.
	 */
	void later(Runnable callback) {
		handler.post(() -> {
			if (!destroyed) {
				callback.run();
			}
		});
	}

	public void onDestroy() {
		destroyed = true;
		loaded = false;
	}
}
