/*
 * Bridges the SDK's VideoAd rewarded video to the DAU video core. startRequestAd checks an
 * "appid,slot" pair and initializes the SDK through KscSdkManager. On the UI thread it then builds
 * the VideoAd on the first request, or calls load on the existing one. videoEventListener turns
 * SDK events into core notifications and keeps isLoaded and isShow, which isLoaded() returns and
 * startShowAd checks. Lifecycle calls go to the VideoAd, and onFinishClearCache calls its
 * onDestory on the UI thread.
 */
package com.lorlatra.adsjh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUVideoConfig;
import com.lorlatra.adsjh.listenser.DAUVideoCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;
import com.ksc.ad.sdk.ui.KsyunParams;
import com.ksc.ad.sdk.ui.VideoAd;
import com.ksc.ad.sdk.ui.VideoEventListener;

/**
 * Ksc 视频广告适配器
 */

public class KscVideoAdapter extends DAUVideoAdapter {
    public final static int ADPLAT_ID = 644;

    /**
     * Assigned only on the first request; every later request reuses it and calls load.
     */
    private VideoAd videoAd;
    private String adSlotId;

    /**
     * Set true once the VideoAd is constructed and again when a video is cached. It is cleared on
     * no-ad, network, cache and playback failures and on close.
     */
    private boolean isLoaded;
    /**
     * True from onVideoStart until completion, close or error; startShowAd does nothing while it
     * is set.
     */
    private boolean isShow;//是否展示广告
    /**
     * 60*1000 = 60000 ms, the delay before a no-ad result is reported as a failure.
     */
    private static long WAITINGTIME = 60*1000;

    private static String TAG = ADPLAT_ID+"------Ksc Video ";
    /**
     * Sequence number from KscSdkManager, for example 1 for the first adapter built. It is printed
     * in every log line to tell instances apart.
     */
    private int count;
    private KsyunParams adParams;

    public KscVideoAdapter(Context ctx, DAUVideoConfig adsVideoConfig, DAUAdPlatDistribConfig adPlatConfig, DAUVideoCoreListener coreListener) {
        super(ctx, adsVideoConfig, adPlatConfig, coreListener);
        count = KscSdkManager.getInstance().getCount();
    }

    //广告回调
    private VideoEventListener videoEventListener = new VideoEventListener() {
        @Override
        public void onAdExist(boolean isExist, long code) {
            if (isExist) {
                log("有广告");
            } else {
                log("没有广告:" + code);
                // isLoaded is cleared at once, but the core hears of the failure only after
                // WAITINGTIME.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyRequestAdFail("没有广告");//请求失败
                    }
                },WAITINGTIME);
                isLoaded = false;
            }
        }
        @Override
        public void onNetRequestError(String errMessage) {
            log( "网络请求错误，错误信息[" + errMessage + "]");
            notifyRequestAdFail(errMessage);//请求失败
            isLoaded = false;
        }
        @Override
        public void onVideoCached(boolean isCached) {
            // onVideoCached(true) is the only path that reports request success.
            if(isCached) {
                notifyRequestAdSuccess();//请求成功
                log( "已缓存广告视频");
                isLoaded = true;
            }else{
                log("缓存广告视频失败");
                notifyRequestAdFail("缓存广告视频失败");//请求失败
                isLoaded = false;
            }
        }
        /***
         * 设置播放开始事件监听器
         */
        @Override
        public void onVideoStart() {
            log( "开始播放");
            notifyVideoStarted();
            isShow = true;
        }

        /**
         * 设置播放结束事件监听器
         */
        @Override
        public void onVideoCompletion(boolean isFullComplete) {
            log( "播放完成");
            notifyVideoCompleted();
            isShow = false;
            // Completion is always reported; the reward is reported only when the SDK says the
            // video played fully.
            if (isFullComplete) {
                log( "奖励已发放");
                notifyVideoRewarded("");
            }
        }

        /**
         * 设置播放关闭事件监听器
         */
        @Override
        public void onVideoClose(int playedTime) {
            // playedTime is in milliseconds, so 15500 is logged as 15 seconds by integer division.
            log( "关闭广告视频，当前进度[" + (playedTime / 1000) + "]秒");

            notifyCloseVideoAd();
            isLoaded = false;
            isShow = false;
        }

        /**
         * 设置播放错误事件监听器
         */
        @Override
        public void onVideoError(String errMessage) {
            log( "视频播放错误，错误信息[" + errMessage + "]");
            //播放出错了
            notifyRequestAdFail("视频播放错误");//请求失败
            isLoaded = false;
            isShow = false;
        }

        /**
         * 落地页关闭监听器
         */
        @Override
        public void onLandingPageClose(boolean isShow) {
            log( "落地页关闭");
            // Closing the landing page reports a reward and, 100 ms later, a close. The parameter
            // isShow shadows the field, which stays unchanged here.
            notifyVideoRewarded("");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyCloseVideoAd();
                }
            },100);
        }

        /**
         * 设置下载开始的监听器
         */
        @Override
        public void onDownloadStart() {
            log( "开始下载");
        }
    };

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Example: "5001,slot7" gives appid "5001" and adSlotId "slot7"; a missing or empty entry
        // returns false.
        String[] ids = adPlatConfig.adIdVals.split(",");        //多个ID，用英文逗号隔开

        if(ids.length < 2){
            return false;
        }else{
            String appid = ids[0];
            adSlotId = ids[1];
            log( " appid : " + appid);
            log( " pid : " + adSlotId);
            if(TextUtils.isEmpty(appid)||TextUtils.isEmpty(adSlotId)){
                log("appid null or pid null ");
                return false;
            }
            // ctx must be an Activity: it is cast here and passed as one to VideoAd, load and
            // showVideo.
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return false;
            }
            // Runs before the UI work is posted; once an init has succeeded in the process,
            // further calls do nothing.
            KscSdkManager.getInstance().initSdk(ctx,appid);

            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        log("请求广告");
                        // On this first-request path isLoaded becomes true on construction, before
                        // onVideoCached reports anything.
                        if(videoAd == null){
                            //设置参数
                            adParams = new KsyunParams();
                            //逻辑日志(参考调试)
                            adParams
                                    .setLogSwitch(true)
                                    //设置广告位id
                                    .setmAdSlotId(adSlotId)
                                    //设置视频监听
                                    .setVideoEventListener(videoEventListener);

                            videoAd = new VideoAd((Activity) ctx, adParams);
                            isLoaded = true;
                        }else{
                            videoAd.load((Activity) ctx);
                        }

                    } catch (Exception e) {
                        log(" e: " + e.getMessage());
                    }
                }
            });
            return true;
        }
    }

    @Override
    public void startShowAd() {
        log( " startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        if(!isShow){
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // videoAd stays null until the posted request has run; until then nothing is
                    // shown.
                    if (videoAd != null) {
                        log(" showVideo:"+(videoEventListener == null));
                        videoAd.showVideo((Activity) ctx);
                    }
                }
            });
        }
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // When the Activity is finishing, onDestory is not called.
        if(ctx == null || ((Activity) ctx).isFinishing()){
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(videoAd != null) {
                        videoAd.onDestory();
                    }
                } catch (Exception e) {
                    log("onFinishClearCache e: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    @Override
    public void onResume() {
        // These lifecycle calls do nothing until the first request has built the VideoAd.
        if(videoAd!=null){
            videoAd.onResume();
        }
    }

    @Override
    public void onPause() {
        if(videoAd!=null){
            videoAd.onPause();
        }
    }

    private void log(String msg) {
        // Each line prints TAG, then the count, then the message, for example "644------Ksc Video
        // 1 startShowAd".
        DAULogger.LogDByDebug(TAG +" "+count+ " "+msg);
    }


}
