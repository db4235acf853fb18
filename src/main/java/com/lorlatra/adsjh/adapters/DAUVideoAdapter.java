/*
 * Rewarded video base: loading and playing are separate steps. The video's start stands for the
 * show and goes through recordShowAd, while completion, reward and close skip the gate and only
 * need a listener. Subclasses also implement onResume and onPause.
 */
package com.lorlatra.adsjh.adapters;

import android.content.Context;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUVideoConfig;
import com.lorlatra.adsjh.listenser.DAUVideoCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;

/**
 * Base for rewarded video adapters: the video is loaded by handle() and played by startShowAd().
 */
public abstract class DAUVideoAdapter extends DAUAdsAdapter {

	protected DAUVideoCoreListener coreListener;

	public DAUVideoAdapter(Context ctx, DAUVideoConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener coreListener){
		this.ctx = ctx;
		this.adzConfig = adzConfig;
		this.adPlatConfig = adPlatConfig;
		this.coreListener = coreListener;
	}

	public abstract void startShowAd();

	public abstract boolean isLoaded();

	/**
	 * Abstract lifecycle hooks that every video subclass must provide.
	 */
	public abstract void onResume();

	public abstract void onPause();

	@Override
	public void finish() {
		onFinishClearCache();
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

	/**
	 * A video's show is its start.
	 */
	@Override
	public void notifyShowAd() {
		// Routing the show to the start means the timeout drops a late start just as it drops a
		// late show.
		notifyVideoStarted();
	}

	@Override
	public void notifyClickAd() {
		recordClickAd();
		if(coreListener != null)
			coreListener.onClickAd(this);
	}

	public void notifyVideoStarted() {
		if(recordShowAd() && coreListener != null)
			coreListener.onVideoStarted(this);
	}

	/**
	 * Not gated by the timeout flag, so completion is still reported after a timeout while the
	 * listener is set.
	 */
	public void notifyVideoCompleted() {
		DAULogger.LogD(getClass().getSimpleName() + " notifyVideoCompleted");
		if(coreListener != null)
			coreListener.onVideoCompleted(this);
	}

	/**
	 * The reward text goes to the core exactly as the subclass passed it.
	 */
	public void notifyVideoRewarded(String reward) {
		DAULogger.LogD(getClass().getSimpleName() + " notifyVideoRewarded:" + reward);
		if(coreListener != null)
			coreListener.onVideoRewarded(this, reward);
	}

	public void notifyCloseVideoAd() {
		DAULogger.LogD(getClass().getSimpleName() + " notifyCloseVideoAd");
		if(coreListener != null)
			coreListener.onCloseVideoAd(this);
	}
}
