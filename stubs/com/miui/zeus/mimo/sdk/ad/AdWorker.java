/*
 * Part of the Mimo SDK stand-in: a worker whose ad is a solid placeholder. A banner or an
 * interstitial goes into the container with a close control; a feed ad is handed to the app by
 * updateAdView and presents once it is shown.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

class AdWorker implements IAdWorker {

	private final Context ctx;
	private final ViewGroup container;
	private final MimoAdListener listener;
	private final AdType type;
	private View adView;
	private boolean loaded;
	private boolean recycled;

	AdWorker(Context ctx, ViewGroup container, MimoAdListener listener, AdType type) {
		this.ctx = ctx;
		this.container = container;
		this.listener = listener;
		this.type = type;
	}

	private void callback(Runnable call) {
		Mimo.later(() -> {
			if (!recycled && listener != null) {
				call.run();
			}
		});
	}

	@Override
	public void load(String id) {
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
	public void loadAndShow(String id) {
		load(id);
		callback(this::show);
	}

	@Override
	public boolean isReady() {
		return loaded && !recycled;
	}

	@Override
	public void show() {
		if (!isReady()) {
			return;
		}
		loaded = false;
		FrameLayout frame = new FrameLayout(ctx);
		View ad = placeholder();
		frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
		TextView close = new TextView(ctx);
		close.setText("X");
		close.setTextColor(Color.WHITE);
		close.setBackgroundColor(Color.DKGRAY);
		close.setGravity(Gravity.CENTER);
		int side = (int) (24 * ctx.getResources().getDisplayMetrics().density);
		frame.addView(close, new FrameLayout.LayoutParams(side, side, Gravity.TOP | Gravity.RIGHT));
		close.setOnClickListener(v -> {
			container.removeView(frame);
			callback(() -> listener.onAdDismissed());
		});
		adView = frame;
		container.addView(frame, new ViewGroup.LayoutParams(-1, -1));
		callback(() -> listener.onAdPresent());
	}

	private View placeholder() {
		View ad = new View(ctx) {
			@Override
			protected void onAttachedToWindow() {
				super.onAttachedToWindow();
				if (type == AdType.AD_STANDARD_NEWSFEED) {
					callback(() -> listener.onAdPresent());
				}
			}
		};
		ad.setBackgroundColor(type == AdType.AD_BANNER ? 0xFFFFD54F : type == AdType.AD_INTERSTITIAL ? 0xFF4FC3F7 : 0xFFAED581);
		// A click here only reports onAdClick, and nothing opens, unlike the real SDK, which opens
		// the ad's landing page.
		ad.setOnClickListener(v -> callback(() -> listener.onAdClick()));
		return ad;
	}

	/**
	 * Answers the loaded feed ad's view, 300 x 200 dp, taken off any parent it had; null before a load.
	 */
	@Override
	public View updateAdView(View view, int index) {
		if (!isReady()) {
			return null;
		}
		if (adView == null) {
			adView = placeholder();
			float density = ctx.getResources().getDisplayMetrics().density;
			adView.setLayoutParams(new ViewGroup.LayoutParams((int) (300 * density), (int) (200 * density)));
		} else if (adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
		return adView;
	}

	@Override
	public void recycle() {
		recycled = true;
		if (adView != null && adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
	}
}
