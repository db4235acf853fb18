/*
 * Loads a Mimo SDK interstitial attached to the activity's decor view and shows it only when
 * asked. startRequestAd checks the comma-separated ids and the activity state. It then initialises
 * the SDK on the UI thread and calls load, and the listener reports load success or failure unless
 * the request has timed out. isLoaded polls the worker's readiness, and startShowAd calls show on
 * the same worker. Loading and showing are therefore separate steps.
 */
package com.lorlatra.adsjh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUInterstitialConfig;
import com.lorlatra.adsjh.listenser.DAUInterstitialCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class MimoInterstitialAdapter extends DAUInterstitialAdapter {
    private static String TAG = "640------Mimo Interstitial";
    public static final int ADPLAT_ID = 640;
    /**
     * Stays null until a request runs, and each request replaces it.
     */
    private IAdWorker mAdWorker = null;

    public MimoInterstitialAdapter(Context context, DAUInterstitialConfig adzConfig,
                                   DAUAdPlatDistribConfig newAdPlatConf, DAUInterstitialCoreListener coreListener) {
        super(context, adzConfig, newAdPlatConf, coreListener);
    }

    @Override
    public boolean isLoaded() {
        boolean result = false;
        try {
            if (mAdWorker != null && mAdWorker.isReady()) {
                result = true;
            }
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    public void onFinishClearCache() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        log("onFinishClearCache ");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMimoAdListener != null) {
                    mMimoAdListener = null;
                }
                if (mAdWorker != null) {
                    try {
                        mAdWorker.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * Uses the same checks as the banner request. For example, "app" splits to one element and
     * returns false. A true result only means the load was queued.
     */
    public boolean startRequestAd() {
        log("请求广告");
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (!(ids.length >= 2)) {
            return false;
        }
        final String appid = ids[0];
        final String adzId = ids[1];
        log("appid : " + appid);
        log("pid : " + adzId);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(adzId)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MimoSdkManager.getInstance().initMimoSdk(ctx, appid);
                    // The window's decor view is given as the parent, so the interstitial can
                    // cover the whole screen.
                    mAdWorker = AdWorkerFactory.getAdWorker(ctx, (ViewGroup) ((Activity) ctx).getWindow().getDecorView(), mMimoAdListener, AdType.AD_INTERSTITIAL);
                    // Only loads; nothing is shown until startShowAd.
                    mAdWorker.load(adzId);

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
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdWorker != null) {
                    try {
                        mAdWorker.show();
                    } catch (Exception e) {
                        log("显示广告失败:" + e.getMessage());
                    }

                }
            }
        });

    }


    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }


    private MimoAdListener mMimoAdListener = new MimoAdListener() {

        // Show, click and close callbacks are not gated by isTimeOut, unlike the load results
        // below.
        public void onAdPresent() {
            log("onAdPresent");
            notifyShowAd();
        }

        public void onAdClick() {
            log("onAdClick");
            notifyClickAd();
        }

        public void onAdDismissed() {
            log("onAdDismissed");
            notifyCloseAd();
        }

        public void onAdFailed(String message) {
            // A failure that arrives after a timeout or after the activity has closed is dropped.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdFailed ： " + message);
            notifyRequestAdFail(message);
        }

        public void onAdLoaded(int size) {
            // Success counts only if the request has not timed out and the activity is still
            // alive.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoaded");
            notifyRequestAdSuccess();
        }

        public void onStimulateSuccess() {
            log("onStimulateSuccess");

        }
    };

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }
}
