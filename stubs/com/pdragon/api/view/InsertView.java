/*
 * Part of the DBT API SDK stand-in: a full-screen interstitial with a 300 x 250 dp placeholder
 * in the middle and a close control on it (position 2: above it).
 */
package com.pdragon.api.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pdragon.api.utils.DBTDelegate;

public class InsertView extends ApiAdView {

	private final FrameLayout frame;
	private final LinearLayout box;

	public InsertView(Context ctx, int apiId, String appid, String pid, DBTDelegate delegate) {
		super(ctx, apiId, appid, pid, delegate, 0xFF64B5F6, "X");
		setBackgroundColor(0x80000000);
		frame = new FrameLayout(ctx);
		frame.addView(ad, new LayoutParams(dp(300), dp(250)));
		box = new LinearLayout(ctx);
		box.setOrientation(LinearLayout.VERTICAL);
		box.addView(frame, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setClsBtn(1, 0);
	}

	/**
	 * size is in pixels; 0 keeps the default of 24 dp.
	 */
	public void setClsBtn(int position, int size) {
		int side = size > 0 ? size : dp(24);
		if (close.getParent() != null) {
			((ViewGroup) close.getParent()).removeView(close);
		}
		if (position == 2) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(side, side);
			lp.gravity = Gravity.RIGHT;
			box.addView(close, 0, lp);
		} else {
			frame.addView(close, new LayoutParams(side, side, Gravity.TOP | Gravity.RIGHT));
		}
	}

	public boolean isLoadAds() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			later(() -> delegate.onDisplayed(this));
		}
	}
}
