/*
 * Stand-in for the DBT API SDK's NativeAds: a feed request answers three entries, each with a
 * URL and solid placeholder image and icon, unless the device has no active network. Callbacks
 * reach the delegate on the main looper, after the call that caused them.
 */
package com.pdragon.api.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.pdragon.api.utils.BaseDataDelegate;
import com.pdragon.api.utils.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class NativeAds {

	private static final int[] COLORS = {0xFFE57373, 0xFF4DB6AC, 0xFF9575CD};
	private final Context ctx;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean destroyed;

	public NativeAds(Context ctx) {
		this.ctx = ctx;
	}

	public void requestFeed(int apiId, String appid, String pid, BaseDataDelegate delegate) {
		if (!ApiAdView.isOnline(ctx)) {
			post(() -> delegate.onRecieveFailed("no network"));
			return;
		}
		List<ResponseData> refs = new ArrayList<>();
		for (int i = 0; i < COLORS.length; i++) {
			refs.add(new ResponseData("http://localhost/api/" + apiId + "/" + appid + "/" + pid + "/" + i,
					solid(600, 314, COLORS[i]), solid(100, 100, COLORS[i])));
		}
		post(() -> delegate.onRecieveSuccess(refs));
	}

	private static Bitmap solid(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	private void post(Runnable callback) {
		handler.post(() -> {
			if (!destroyed) {
				callback.run();
			}
		});
	}

	/**
	 * Opens nothing here: the click is logged with the entry's URL.
	 */
	public void onClickAd(ResponseData data, View view) {
		Log.d("DBTApi", "onClickAd " + data.getUrl());
	}

	public void onDestroy() {
		destroyed = true;
	}
}
