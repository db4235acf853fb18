/*
 * Part of the DBT API SDK stand-in: a splash placeholder filling its parent, with a skip control.
 * It is displayed once it is both loaded and attached.
 */
package com.pdragon.api.view;

import android.content.Context;
import android.view.Gravity;

import com.pdragon.api.utils.DBTDelegate;

public class SplashView extends ApiAdView {

	public SplashView(Context ctx, int apiId, String appid, String pid, DBTDelegate delegate) {
		super(ctx, apiId, appid, pid, delegate, 0xFF81C784, "Skip");
		addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(close, new LayoutParams(dp(64), dp(32), Gravity.TOP | Gravity.RIGHT));
	}

	@Override
	void onLoaded() {
		if (isAttachedToWindow()) {
			later(() -> delegate.onDisplayed(this));
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (loaded) {
			later(() -> delegate.onDisplayed(this));
		}
	}
}
