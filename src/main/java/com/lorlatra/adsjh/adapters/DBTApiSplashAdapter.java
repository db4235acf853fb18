/*
 * Shows a splash ad through the SDK's SplashView for the DAU splash core. startRequestAd checks an
 * "appid,pid" pair and resolves an api id. It then posts to the UI thread the creation, loading
 * and attaching of the view, with mDBTDelegate wired in to receive its events. The delegate
 * forwards success, failure, display, click and close to the core. onFinishClearCache destroys the
 * view and drops ctx, after which startRequestAd returns false.
 */
package com.lorlatra.adsjh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUSplashConfig;
import com.lorlatra.adsjh.listenser.DAUSplashCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;
import com.pdragon.api.utils.DBTDelegate;
import com.pdragon.api.view.SplashView;

/**
 * DBTApi 开屏广告适配器
 *
 */
public class DBTApiSplashAdapter extends DAUSplashAdapter {
    public final static int ADPLAT_ID = 0;
    public static final boolean IS_DBT_API = true;
    private static String TAG = "DBTApi Splash";
    private static final String KEY_FIRST_LOAD = "key_first_load";

    /**
     * Attached to the window by the posted request and released only in onFinishClearCache.
     */
    private SplashView mSplashView;

    public DBTApiSplashAdapter(ViewGroup rootView, Context ctx, DAUSplashConfig adzConfig
            , DAUAdPlatDistribConfig adPlatDistribConfig, DAUSplashCoreListener adPlatNoticeInter) {
        super(rootView, ctx, adzConfig, adPlatDistribConfig, adPlatNoticeInter);
    }

    /**
     * 开始请求广告
     */
    @Override
    public boolean startRequestAd() {
        log( " 广告开始");

        // Same format as the native adapter: "123,456" gives appid "123" and pid "456", and fewer
        // than two entries returns false.
        String[] ids = adPlatConfig.adIdVals.split(",");		//多个ID，用英文逗号隔开

        if(521 == adPlatConfig.platId){				//默认广告方使用固定的 appid、pid
            ids = new String[]{"1","1"};
        }

        if (ids.length < 2) {
            return false;
        } else {
            final String appid = ids[0];
            final String pid = ids[1];

            if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
                return false;
            }

            if(ctx==null || ((Activity) ctx).isFinishing()){
                return false;
            }

            int[] apiIds = DBTApiAdapterConfig.getDbtApiIds(adPlatConfig.platId);
            final int apiId = apiIds[1];
            DAULogger.LogDByDebug("apiId : " + apiId);

            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the runnable runs later; in between, the Activity may
                    // finish or onFinishClearCache may set ctx to null.
                    if(rootView==null){return;}
                    if(ctx==null || ((Activity) ctx).isFinishing()){
                        return;
                    }

                    mSplashView = new SplashView(ctx, apiId, appid, pid, mDBTDelegate);

                    mSplashView.setRotate(false);
                    mSplashView.load();

                    // For apiId 21 the view is layered over the whole Activity content at full
                    // size with addContentView; for any other id it goes into rootView.
                    if(21 == apiId){
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        if(ctx==null || ((Activity) ctx).isFinishing()){
                            return;
                        }
                        ((Activity) ctx).addContentView(mSplashView, params);
                    }else{
                        // No layout params are given, so rootView's default params decide the
                        // view's size.
                        rootView.addView(mSplashView);
                    }
                }
            });

        }
        return true;
    }


    /**
     * 广告回调
     */
    DBTDelegate mDBTDelegate = new DBTDelegate() {

        @Override
        public void onRecieveSuccess(View paramView) {
            // Success carries no payload because the view is already attached; results arriving
            // after a timeout or while the Activity finishes are dropped.
            if(!isTimeOut && ctx!=null && !((Activity) ctx).isFinishing()){
                log(" 请求成功  ");
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onRecieveFailed(View paramView, final String error) {
            if(!isTimeOut && ctx!=null && !((Activity) ctx).isFinishing()) {
                log(" 请求失败 " + error);
                // Failure reaches the core 1000 ms later; the new Handler uses the Looper of the
                // thread that delivers this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyRequestAdFail(error);
                    }
                }, 1000);
            }
        }

        // Display and click events, unlike request results, are not gated by isTimeOut.
        @Override
        public void onDisplayed(View paramView) {
            log(" 展示成功  ");
            notifyShowAd();
        }

        @Override
        public void onSpreadPrepareClosed() {

        }

        @Override
        public void onClosedAd(View paramView) {
            // Because onFinishClearCache sets ctx to null, a close that arrives after the cache is
            // cleared is not reported.
            if(ctx==null || ((Activity) ctx).isFinishing()){
                return;
            }
            log( " 关闭  ");
            notifyCloseAd();
        }

        @Override
        public void onClicked(View paramView) {
            log(" 点击  ");
            notifyClickAd();
        }
    };

    /**
     * 请求广告时，如果下边因素引起失败，必须释放广告相关元素
     * 参照 {@link #requestTimeOut()}
     */
    @Override
    public void onFinishClearCache() {
        // ctx is cleared only when a view existed, so clearing before any view was built keeps ctx
        // and allows another request.
        if(mSplashView!=null){
            mSplashView.onDestroy();
            mSplashView = null;
            ctx = null;
        }
    }

    /*
	 * 广告请求超时 广告请求超时，如何取消广告加载 必须释放广告相关资源
	 */
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut" );
        finish();
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }
}
