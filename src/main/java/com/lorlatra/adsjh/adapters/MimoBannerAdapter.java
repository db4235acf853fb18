/*
 * Loads and shows a Mimo SDK banner in a full-width strip at the bottom of the host root view, and
 * reports each outcome through the base adapter's notify methods. startRequestAd checks the
 * comma-separated app and placement ids and the activity state. It then, on the UI thread, builds
 * the container, initialises the SDK through MimoSdkManager and calls loadAndShow with the shared
 * listener. The listener reports success and display together, at most once per request, and
 * removes the container on failure. onFinishClearCache recycles the worker and removes the
 * container.
 */
package com.lorlatra.adsjh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUBannerConfig;
import com.lorlatra.adsjh.listenser.DAUBannerCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class MimoBannerAdapter extends DAUBannerAdapter {
    private static String TAG = "640------Mimo Banner ";
    public static final int ADPLAT_ID = 640;
    /**
     * Set once presentation is reported. It blocks repeated success or show notifications, and
     * later failure reports, until a new request, a failure or a dismissal clears it.
     */
    private  boolean isShowAd =false;
    private IAdWorker mAdWorker;
    /**
     * Created anew by each request; the SDK worker renders the banner into it.
     */
    private RelativeLayout container;

    public MimoBannerAdapter(ViewGroup rootView, Context context, DAUBannerConfig adConfig, DAUAdPlatDistribConfig platConfig, DAUBannerCoreListener coreListener) {
        super(rootView, context, adConfig, platConfig, coreListener);
    }


    /**
     * Returns true as soon as the work is queued on the UI thread; the real load result arrives
     * later through the listener. For example, "123,456" gives appid 123 and pid 456, while "123,"
     * splits to one element and returns false.
     */
    public boolean startRequestAd() {
        log("广告开始");
        // Cleared so that a presentation for this new request is not ignored by the listener.
        isShowAd =false;
        String[] ids = adPlatConfig.adIdVals.split(",");
        log("ids : " + ids);
        if (ids.length < 2) {
            return false;
        }
        final String appid = ids[0];
        final String pid = ids[1];
        log("appid : " + appid);
        log("pid : " + pid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }
        // ctx is cast to Activity throughout this class, so it must be an Activity context.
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
                    // View changes must happen on the UI thread; an exception here is reported as
                    // a request failure instead of escaping.
                    container = new RelativeLayout(ctx);
                    // The strip is 54dp tall and aligned to the parent's bottom; at density 2.0
                    // that is 108px.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip2px(54));
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    if (rootView != null) {
                        rootView.addView(container, layoutParams);
                    }
                    MimoSdkManager.getInstance().initMimoSdk(ctx, appid);
                    mAdWorker = AdWorkerFactory.getAdWorker(ctx, container, mMimoAdListener, AdType.AD_BANNER);
                    // Loading and showing happen in one call, so this adapter has no separate show
                    // step.
                    mAdWorker.loadAndShow(pid);
                } catch (Exception e) {
                    String error = e.getMessage();
                    log("请求广告失败 error :" + error);
                    notifyRequestAdFail(error);
                }
            }
        });

        return true;
    }

    /**
     * Created with the adapter and handed to each worker; onFinishClearCache sets it to null.
     */
    MimoAdListener mMimoAdListener = new MimoAdListener() {

        public void onAdPresent() {
            log(" 展示广告 ");
            // Late presentations after a timeout, or repeats after the first, are dropped.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() ||isShowAd){
                return;
            }
            notifyRequestAdSuccess();
            notifyShowAd();
            isShowAd = true;
        }

        public void onAdLoaded(int paramInt) {
            log(" 广告加载成功 ");
        }

        public void onAdFailed(String paramString) {
            String msg = " paramString : " + paramString;
            log(" 请求失败 msg : " +msg);
            // A failure after a timeout, or after the banner was already shown, is ignored so a
            // visible banner is never reported as failed.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() ||isShowAd){
                return;
            }
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        log("onAdFailed container : " + container);
                        if (container != null){
                            container.setVisibility(View.GONE);
                        }

                        if (rootView != null){
                            rootView.removeView(container);
                        }
                    } catch (Exception e) {
                        log("onAdFailed  e :" + e.getMessage());
                    }
                }
            });
            isShowAd =false;
            notifyRequestAdFail(msg);
        }

        public void onAdDismissed() {
            log(" 关闭广告 ");
            isShowAd =false;
            notifyCloseAd();
        }

        public void onAdClick() {
            log(" 点击广告");
            notifyClickAd();
        }

        @Override
        public void onStimulateSuccess() {
            log(" onStimulateSuccess ");
        }




    };

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }


    /**
     * Does nothing when the activity is null or finishing; otherwise it recycles the worker, hides
     * and detaches the container and drops the listener on the UI thread.
     */
    public void onFinishClearCache() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mAdWorker != null) {
                        mAdWorker.recycle();
                    }
                    log("onFinishClearCache container : " + container);
                    if (container != null){
                        container.setVisibility(View.GONE);
                    }

                    if (rootView != null){
                        rootView.removeView(container);
                    }
                    if (mMimoAdListener != null) {
                        mMimoAdListener = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    log("onFinishClearCache  e :" + e.getMessage());
                }
            }
        });


    }

    /**
     * Delegates to the base class's finish().
     */
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; 54dp at density 1.5 gives 81.0 +
     * 0.5, which becomes 81.
     */
    private int dip2px(float dpValue) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }


}
