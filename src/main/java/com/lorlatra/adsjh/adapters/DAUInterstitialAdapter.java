/*
 * Interstitial base: each notify passes through the shared record* gate and then to
 * DAUInterstitialCoreListener, and finish() cuts the listener so later callbacks go nowhere.
 */
package com.lorlatra.adsjh.adapters;

import android.content.Context;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUInterstitialConfig;
import com.lorlatra.adsjh.listenser.DAUInterstitialCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;

/**
 * Base for interstitial adapters: the ad is loaded by handle() and shown by startShowAd().
 */
public abstract class DAUInterstitialAdapter extends DAUAdsAdapter {

	/**
	 * Null after finish(); every notify method checks it before calling.
	 */
	protected DAUInterstitialCoreListener coreListener;

	public DAUInterstitialAdapter(Context ctx, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener coreListener){
		this.ctx = ctx;
		this.adzConfig = adzConfig;
		this.adPlatConfig = adPlatConfig;
		this.coreListener = coreListener;
	}

	public abstract void startShowAd();

	public abstract boolean isLoaded();

	@Override
	public void finish() {
		onFinishClearCache();
		// Cleared after onFinishClearCache, so every notify from then on is dropped.
		coreListener = null;
	}

	@Override
	public void notifyRequestAdFail(String error) {
		if(recordRequestAdFail(error) && coreListener != null)
			coreListener.onReceiveAdFailed(this, error);
	}

	@Override
	public void notifyRequestAdSuccess() {
		if(recordRequestAdSuccess() && coreListener != null)
			coreListener.onReceiveAdSuccess(this);
	}

	@Override
	public void notifyShowAd() {
		if(recordShowAd() && coreListener != null)
			coreListener.onShowAd(this);
	}

	/**
	 * A click is never dropped by the timeout, only by a cleared listener.
	 */
	@Override
	public void notifyClickAd() {
		recordClickAd();
		if(coreListener != null)
			coreListener.onClickAd(this);
	}

	/**
	 * Close has no record gate: it still reaches the core after a timeout, as long as finish() has
	 * not run.
	 */
	public void notifyCloseAd() {
		DAULogger.LogD(getClass().getSimpleName() + " notifyCloseAd");
		if(coreListener != null)
			coreListener.onCloseAd(this);
	}
}
