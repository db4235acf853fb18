/*
 * Loads and plays a Mimo rewarded video for the video-adapter base class. startRequestAd checks
 * the "appid,pid" pair. Then, on the UI thread, it initialises the SDK through MimoSdkManager,
 * creates a reward worker, attaches adListener and loads. adListener then drives isLoaded and the
 * notify events. startShowAd plays only a loaded worker, and a reward is reported on dismissal
 * only if the video completed first.
 */
package com.lorlatra.adsjh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUVideoConfig;
import com.lorlatra.adsjh.listenser.DAUVideoCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class MimoVideoAdapter extends DAUVideoAdapter {

	public static final int ADPLAT_ID = 640;

	private static String TAG = "640------Mimo Video ";
	
	private IRewardVideoAdWorker mAdWorker = null;

	private boolean isLoaded;

	private boolean allowReward;

	public MimoVideoAdapter(Context ctx, DAUVideoConfig adzConfig,
                            DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener coreLinstener) {
		
		super(ctx, adzConfig, adPlatConfig, coreLinstener);
		
	}

	@Override
	public boolean startRequestAd() {
		log("请求广告");

		isLoaded = false;

		// Only the first two comma-separated entries are used; fewer than two entries or an empty
		// one rejects the request.
		String[] ids = adPlatConfig.adIdVals.split(",");

		if (ids.length < 2) {
			return false;
		}

		final String appid = ids[0];
		final String adzId = ids[1];
		log("appid : " + appid);
		log("pid : " + adzId);

		if (TextUtils.isEmpty(appid) ||
				TextUtils.isEmpty(adzId)) {
			return false;
		}

		if(ctx == null || ((Activity)ctx).isFinishing())
		{
			return false;
		}

		((Activity)ctx).runOnUiThread(new Runnable() {
			public void run() {
				try {
					MimoSdkManager.getInstance().initMimoSdk(ctx,appid);
					mAdWorker = AdWorkerFactory.getRewardVideoAdWorker(ctx, adzId, AdType.AD_REWARDED_VIDEO);
					mAdWorker.setListener(adListener);
					mAdWorker.load();
				} catch (Exception e) {
					String error = e.getMessage();
					log("请求广告失败 error :" + error);
					notifyRequestAdFail(error);
				}
			}
		});

        return true;
	}

	@Override
	public void startShowAd() {
		// Showing is skipped unless a load succeeded and onFinishClearCache has not dropped the
		// worker since.
		if(!isLoaded || mAdWorker == null){
			return;
		}

		((Activity)ctx).runOnUiThread(new Runnable() {
			public void run() {
				try {
					mAdWorker.show();
				} catch (Exception e) {
					String error = e.getMessage();
					log("展示广告失败 error :" + error);
					// A show failure is reported as a closed video rather than a request failure.
					notifyCloseVideoAd();
				}
			}
		});
	}
	
	@Override
	public boolean isLoaded() {

		return isLoaded;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onFinishClearCache() {
		log("onFinishClearCache");

		if (mAdWorker != null) {
			// Detaching the listener keeps late callbacks from the old worker out of this adapter.
			mAdWorker.setListener(null);
			mAdWorker = null;
		}
	}

	@Override
	public void requestTimeOut() {
		log("requestTimeOut");
		finish();
	}
	
	private MimoRewardVideoListener adListener = new MimoRewardVideoListener() {
		
		@Override
		public void onVideoStart() {
			log("onVideoStart");
			notifyVideoStarted();
			// A started video is used up, so isLoaded() stays false until the next load.
			isLoaded = false;
		}
		
		@Override
		public void onVideoPause() {
			log("onVideoPause");
		}
		
		@Override
		public void onVideoComplete() {
			log("onVideoComplete");
			notifyVideoCompleted();
			// Marks the reward as earned; it is paid out only when the ad is dismissed.
			allowReward = true;
		}
		
		@Override
		public void onAdPresent() {
			log("onAdPresent");
		}
		
		@Override
		public void onAdClick() {
			log("onAdClick");
			notifyClickAd();
		}
		
		@Override
		public void onAdDismissed() {
			log("onAdDismissed");
			// The reward is sent before the close event, at most once per completed video; a
			// dismissal before completion sends only the close.
			if(allowReward){
				notifyVideoRewarded("");
				allowReward = false;
			}
			notifyCloseVideoAd();
		}
		
		@Override
		public void onAdFailed(String s) {
			log("onAdFailed:" + s);
			notifyRequestAdFail(s);
		}
		
		@Override
		public void onAdLoaded(int i) {
			log("onAdLoaded");
			notifyRequestAdSuccess();
			// Set after the success notification, so isLoaded() turns true once the base class has
			// been told.
			isLoaded = true;
		}
		
		@Override
		public void onStimulateSuccess() {
			log("onStimulateSuccess");
			
		}
	};

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }
}
