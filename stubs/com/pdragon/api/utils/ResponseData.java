/*
 * Stand-in for the DBT API SDK's ResponseData: one native feed entry.
 */
package com.pdragon.api.utils;

import android.graphics.Bitmap;

public class ResponseData {

	private final String url;
	private final Bitmap imgView;
	private final Bitmap iconView;

	public ResponseData(String url, Bitmap imgView, Bitmap iconView) {
		this.url = url;
		this.imgView = imgView;
		this.iconView = iconView;
	}

	public String getUrl() {
		return url;
	}

	public Bitmap getImgView() {
		return imgView;
	}

	public Bitmap getIconView() {
		return iconView;
	}
}
