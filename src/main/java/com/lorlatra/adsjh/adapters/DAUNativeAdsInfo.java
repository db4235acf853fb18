package com.lorlatra.adsjh.adapters;

import android.view.View;

import java.util.HashMap;

/**
 * One native ad as the app gets it: its content (e.g. ration_name, company, type, parent_view)
 * and the way back to the adapter when the app shows it or the user clicks it.
 */
public class DAUNativeAdsInfo {

	public interface DAUNativeAdsInfoListener {
		void onShowNativeAd(View view);

		void onClickNativeAd(View view);

		void onRemoveNativeAd(View view);
	}

	private DAUNativeAdsInfoListener listener;
	private HashMap<String, Object> content = new HashMap<String, Object>();

	public DAUNativeAdsInfo(DAUNativeAdsInfoListener listener) {
		this.listener = listener;
	}

	public void setContent(HashMap<String, Object> content) {
		this.content = content;
	}

	public Object getContent(String key) {
		return content.get(key);
	}

	/**
	 * The app calls this once the ad's view is on screen.
	 */
	public void onShowNativeAd(View view) {
		listener.onShowNativeAd(view);
	}

	public void onClickNativeAd(View view) {
		listener.onClickNativeAd(view);
	}
}
