/*
 * Native base: the request count flows from handle() into startRequestAd(int), and success hands
 * the core the list of DAUNativeAdsInfo the subclass built, after the shared record* gate.
 */
package com.lorlatra.adsjh.adapters;

import android.content.Context;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUNativeConfig;
import com.lorlatra.adsjh.listenser.DAUNativeCoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for native adapters: a request answers with DAUNativeAdsInfo that the app lays out itself.
 */
public abstract class DAUNativeAdapter extends DAUAdsAdapter {

	protected DAUNativeCoreListener coreListener;

	public DAUNativeAdapter(Context ctx, DAUNativeConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUNativeCoreListener coreListener){
		this.ctx = ctx;
		this.adzConfig = adzConfig;
		this.adPlatConfig = adPlatConfig;
		this.coreListener = coreListener;
	}

	/**
	 * Redeclared abstract so that native subclasses implement the counted request handle() calls;
	 * the no-argument form asks for one ad.
	 */
	@Override
	public abstract boolean startRequestAd(int reqCount);

	@Override
	public boolean startRequestAd() {
		return startRequestAd(1);
	}

	@Override
	public void finish() {
		onFinishClearCache();
		// Set to null after clearing, so every notify from then on is dropped.
		coreListener = null;
	}

	@Override
	public void notifyRequestAdFail(String error) {
		if(recordRequestAdFail(error) && coreListener != null)
			coreListener.onReceiveAdFailed(this, error);
	}

	@Override
	public void notifyRequestAdSuccess() {
		// Success without infos gives the core an empty list, never null.
		notifyRequestAdSuccess(new ArrayList<DAUNativeAdsInfo>());
	}

	public void notifyRequestAdSuccess(List<DAUNativeAdsInfo> infos) {
		if(recordRequestAdSuccess() && coreListener != null)
			coreListener.onReceiveAdSuccess(this, infos);
	}

	@Override
	public void notifyShowAd() {
		if(recordShowAd() && coreListener != null)
			coreListener.onShowAd(this);
	}

	@Override
	public void notifyClickAd() {
		recordClickAd();
		if(coreListener != null)
			coreListener.onClickAd(this);
	}
}
