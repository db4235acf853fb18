/*
 * Part of the DBT API SDK stand-in: a 320 x 50 dp banner placeholder with a close control.
 */
package com.pdragon.api.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pdragon.api.utils.DBTDelegate;

public class BannerView extends ApiAdView {

	public BannerView(Context ctx, int apiId, String appid, String pid, DBTDelegate delegate) {
		super(ctx, apiId, appid, pid, delegate, 0xFFFFB74D, "X");
		addView(ad, new LayoutParams(dp(320), dp(50)));
		addView(close, new LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.RIGHT));
	}

	public void showClose(boolean show) {
		close.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
