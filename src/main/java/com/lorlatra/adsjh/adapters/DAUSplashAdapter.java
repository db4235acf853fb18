/*
 * Splash base: it keeps the container the core passes in and forwards every notify to
 * DAUSplashCoreListener after the shared record* gate. finish() cuts the listener.
 */
package com.lorlatra.adsjh.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUSplashConfig;
import com.lorlatra.adsjh.listenser.DAUSplashCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;

/**
 * Base for splash adapters: the ad goes into rootView once it is loaded.
 */
public abstract class DAUSplashAdapter extends DAUAdsAdapter {

	protected DAUSplashCoreListener coreListener;
	/**
	 * Container passed by the core at construction; the base class only stores it.
	 */
	protected ViewGroup rootView;

	public DAUSplashAdapter(ViewGroup rootView, Context ctx, DAUSplashConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUSplashCoreListener coreListener){
		this.ctx = ctx;
		this.adzConfig = adzConfig;
		this.adPlatConfig = adPlatConfig;
		this.rootView = rootView;
		this.coreListener = coreListener;
	}

	@Override
	public void finish() {
		onFinishClearCache();
		// After this, notifyCloseAd and every other notify reach no one.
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

	@Override
	public void notifyClickAd() {
		recordClickAd();
		if(coreListener != null)
			coreListener.onClickAd(this);
	}

	/**
	 * Close is not gated by the timeout flag, only by the listener.
	 */
	public void notifyCloseAd() {
		DAULogger.LogD(getClass().getSimpleName() + " notifyCloseAd");
		if(coreListener != null)
			coreListener.onCloseAd(this);
	}
}
