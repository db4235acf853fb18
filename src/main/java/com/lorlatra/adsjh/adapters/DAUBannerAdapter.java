/*
 * Base class for banner adapters. handle() starts the request timer and calls the subclass's
 * startRequestAd(). The subclass then reports the outcome through the notify methods, which
 * forward each event to coreListener. addAdView() puts the loaded view into rootView and counts it
 * as shown. finish() clears the subclass's resources and drops coreListener, so later callbacks
 * reach no listener.
 */
package com.lorlatra.adsjh.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUBannerConfig;
import com.lorlatra.adsjh.listenser.DAUBannerCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;

public abstract class DAUBannerAdapter extends DAUAdsAdapter {
	
	protected DAUBannerCoreListener coreListener;
	protected ViewGroup rootView;
	
	public DAUBannerAdapter(ViewGroup rootView, Context ctx, DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener coreListener){
		this.ctx = ctx;
		this.adzConfig = adzConfig;
		this.adPlatConfig = adPlatConfig;
		this.rootView = rootView;
		this.coreListener = coreListener;
	}

	public boolean isHighMemoryBanner(){
		return false;
	}

	/**
	 * The result is the configured value times 1000: banRefreshTime 30 gives 30000, but a positive
	 * banShowTime such as 15 overrides it and gives 15000.
	 */
	public int getBannerRefreshTime(){
		// 固定刷新
		int res = (int) (((DAUBannerConfig)adzConfig).banRefreshTime*1000);
		if(adPlatConfig.banShowTime > 0){
			res = (int) (adPlatConfig.banShowTime*1000);
		}
		return res;
	}
	
	
	public void addAdView(View adView){
		if(isTimeOut){
			DAULogger.LogDByDebug("请求超时 舍弃 不加载");
			return ;
		}
		if(adView == null){
			DAULogger.LogDByDebug(getClass().getSimpleName()+"addAdView adView is null");
			return ;
		}
		if(rootView == null){
			DAULogger.LogDByDebug(getClass().getSimpleName()+"addAdView rootView is null");
			return ;
		}
		RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		ll.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		// Clearing rootView first keeps only one banner in it when a refresh adds a new view.
		rootView.removeAllViews();
		rootView.addView(adView, ll);
		// This is reached only after the view is attached, so each call that really adds a view
		// counts one show.
		notifyShowAd();
	}
	
	public abstract boolean startRequestAd();
	
	@Override
	public boolean handle(int reqCount) {
		// The timer must run before the request starts; when startRequestAd() returns false no
		// request went out, so the timer is stopped rather than left to time out.
		startTimer();
		boolean ret = startRequestAd();
		if(ret){
			reportRequestAd();
		}else{
			stopTimer();
		}
		return ret;
	}

	public abstract void onPause();
	public abstract void onResume();
	
	public abstract void onFinishClearCache();
	
	@Override
	public void finish() {
		onFinishClearCache();
		coreListener = null;
	}
	
	
	@Override
	public void notifyRequestAdFail(String error) {
		// Results that arrive after the timeout are dropped: they are neither reported nor
		// forwarded.
		if(!isTimeOut){
			DAULogger.LogD(getClass().getSimpleName() + " notifyRequestAdFail:" + error);
			stopTimer();
			reportRequestAdFail();
			if(coreListener != null)
				coreListener.onReceiveAdFailed(this, error);
		}
	}

	@Override
	public void notifyRequestAdSuccess() {
		if(!isTimeOut){
			DAULogger.LogD(getClass().getSimpleName() + " notifyRequestAdSuccess");
			stopTimer();
			reportRequestAdScucess();
			if(coreListener != null)
				coreListener.onReceiveAdSuccess(this);
		}
	}

	@Override
	public void notifyShowAd() {
		if(!isTimeOut){
			DAULogger.LogD(getClass().getSimpleName() + " notifyShowAd");
			reportShowAd();
			if(coreListener != null)
				coreListener.onShowAd(this);
		}
	}

	@Override
	public void notifyClickAd() {
		// Clicks and closes skip the timeout check; closes are forwarded to the listener but not
		// reported.
		DAULogger.LogD(getClass().getSimpleName() + " notifyClickAd");
		reportClickAd();
		if(coreListener != null)
			coreListener.onClickAd(this);
	}

	public void notifyCloseAd() {
		DAULogger.LogD(getClass().getSimpleName() + " notifyCloseAd");
		if(coreListener != null)
			coreListener.onCloseAd(this);
	}
	
	
}
