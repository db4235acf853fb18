package com.lorlatra.adsjh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUAdzBaseConfig;
import com.lorlatra.adsjh.utils.DAULogger;

/**
 * Base of every adapter. The mediation core creates it, calls handle() and gets the results
 * through the core listener of the placement's adapter type.
 */
public abstract class DAUAdsAdapter {

	protected Context ctx;
	protected DAUAdzBaseConfig adzConfig;
	protected DAUAdPlatDistribConfig adPlatConfig;
	protected boolean isTimeOut;

	private Handler timerHandler = new Handler(Looper.getMainLooper());
	private Runnable timeOutTask = new Runnable() {
		@Override
		public void run() {
			isTimeOut = true;
			requestTimeOut();
		}
	};

	/**
	 * The timer starts first so a timeout covers the whole request. A request that cannot start
	 * stops the timer and is never reported.
	 */
	public boolean handle(int reqCount) {
		startTimer();
		boolean ret = startRequestAd(reqCount);
		if(ret){
			reportRequestAd();
		}else{
			stopTimer();
		}
		return ret;
	}

	/**
	 * Placements other than native request one ad.
	 */
	protected boolean startRequestAd(int reqCount) {
		return startRequestAd();
	}

	public abstract boolean startRequestAd();

	public abstract void finish();

	/**
	 * Releases what the request holds; finish() calls it.
	 */
	public abstract void onFinishClearCache();

	public abstract void requestTimeOut();

	public abstract void notifyRequestAdFail(String error);

	public abstract void notifyRequestAdSuccess();

	public abstract void notifyShowAd();

	public abstract void notifyClickAd();

	/**
	 * The following record* methods do what every notify method does before it tells the core:
	 * after a timeout, fail, success and show are dropped (false), while a click still counts.
	 */
	protected boolean recordRequestAdFail(String error) {
		if(isTimeOut){
			return false;
		}
		DAULogger.LogD(getClass().getSimpleName() + " notifyRequestAdFail:" + error);
		stopTimer();
		reportRequestAdFail();
		return true;
	}

	protected boolean recordRequestAdSuccess() {
		if(isTimeOut){
			return false;
		}
		DAULogger.LogD(getClass().getSimpleName() + " notifyRequestAdSuccess");
		stopTimer();
		reportRequestAdScucess();
		return true;
	}

	protected boolean recordShowAd() {
		if(isTimeOut){
			return false;
		}
		DAULogger.LogD(getClass().getSimpleName() + " notifyShowAd");
		reportShowAd();
		return true;
	}

	protected void recordClickAd() {
		DAULogger.LogD(getClass().getSimpleName() + " notifyClickAd");
		reportClickAd();
	}

	protected void startTimer() {
		isTimeOut = false;
		timerHandler.removeCallbacks(timeOutTask);
		timerHandler.postDelayed(timeOutTask, (long) (adzConfig.reqOutTime * 1000));
	}

	protected void stopTimer() {
		timerHandler.removeCallbacks(timeOutTask);
	}

	/**
	 * The report* methods record an event for the mediation core's statistics; with no
	 * statistics server the record is a log line.
	 */
	protected void reportRequestAd() {
		report("request");
	}

	protected void reportRequestAdScucess() {
		report("request success");
	}

	protected void reportRequestAdFail() {
		report("request fail");
	}

	protected void reportShowAd() {
		report("show");
	}

	protected void reportClickAd() {
		report("click");
	}

	private void report(String event) {
		DAULogger.LogD("report " + event + " adzCode:" + adzConfig.adzCode + " platId:" + adPlatConfig.platId);
	}
}
