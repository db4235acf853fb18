/*
 * Turns a feed response from the NativeAds SDK into native ad entries for the DAU core.
 * startRequestAd checks an "appid,pid" pair, looks up an api id through DBTApiAdapterConfig and
 * posts a feed request to the UI thread, so it returns before any SDK object exists.
 * mBaseDataDelegate receives the result. A non-empty list goes through addAdInfo, whose per-ad
 * show and click callbacks report back to the core. mNativeAds is shared by the request, the click
 * forwarding and onFinishClearCache, which destroys and clears it.
 */
package com.lorlatra.adsjh.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUNativeConfig;
import com.lorlatra.adsjh.listenser.DAUNativeCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;
import com.pdragon.ad.FeedAdsType;
import com.pdragon.api.utils.BaseDataDelegate;
import com.pdragon.api.utils.ResponseData;
import com.pdragon.api.view.NativeAds;
import com.pdragon.common.ct.CtUrlHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DBTApi 原生广告适配器
 *
 */
public class DBTApiNativeAdapter extends DAUNativeAdapter {
    public final static int ADPLAT_ID = 0;
    public static final boolean IS_DBT_API = true;
    private static String TAG = "DBTApi Native";

    /**
     * A new instance replaces this on every request that reaches the UI thread. It is null before
     * the first one runs and after onFinishClearCache, yet click callbacks of ads already
     * delivered still read it.
     */
    private NativeAds mNativeAds;

    public DBTApiNativeAdapter(Context ctx, DAUNativeConfig adzConfig, DAUAdPlatDistribConfig adPlatDistribConfig
            , DAUNativeCoreListener adPlatNoticeInter) {
        super(ctx, adzConfig, adPlatDistribConfig, adPlatNoticeInter);
    }

    /**
     * 开始请求广告
     */
    @Override
    public boolean startRequestAd(final int reqCount) {
        log( " 广告开始");

        // Example: "123,456" gives appid "123" and pid "456", and any third entry is ignored.
        // "123" or "123," yields one element, because split drops trailing empty strings, so the
        // method returns false.
        String[] ids = adPlatConfig.adIdVals.split(",");		//多个ID，用英文逗号隔开

        // This replaces whatever adIdVals held, so for platId 521 the length and empty checks
        // below always pass.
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

            // The cast makes an Activity context a precondition; any other Context type throws
            // ClassCastException here.
            if(ctx==null || ((Activity) ctx).isFinishing()){
                return false;
            }

            // Only the second entry of the returned array is used, so the array must hold at least
            // two elements.
            int[] apiIds = DBTApiAdapterConfig.getDbtApiIds(adPlatConfig.platId);
            final int apiId = apiIds[1];
            DAULogger.LogDByDebug("apiId : " + apiId);

            if(ctx==null || ((Activity) ctx).isFinishing()){
                return false;
            }
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNativeAds = new NativeAds(ctx);
                    mNativeAds.requestFeed(apiId, appid, pid, mBaseDataDelegate);
                }
            });

        }
        return true;
    }

    /**
     * 自定义图片
     */
    private List<DAUNativeAdsInfo> addAdInfo(List<ResponseData> refs) {

        List<DAUNativeAdsInfo> infos = new ArrayList<DAUNativeAdsInfo>();

        for (final ResponseData ref : refs) {

            DAUNativeAdsInfo dauAdsInfo = new DAUNativeAdsInfo(new DAUNativeAdsInfo.DAUNativeAdsInfoListener() {
                @Override
                public void onShowNativeAd(View view) {
                    log( " onShowNativeAd : ");
                    notifyShowAd();
                }

                @Override
                public void onClickNativeAd(View v) {
                    log( " onClickNativeAd : ");
                    // The SDK is told which captured response was clicked before the core is
                    // notified; this depends on mNativeAds still being set at click time.
                    mNativeAds.onClickAd(ref, null);
                    notifyClickAd();
                }

                @Override
                public void onRemoveNativeAd(View v) {

                }
            });
            HashMap<String, Object> content = new HashMap<String, Object>();

            log( " api native getUrl : " + ref.getUrl());
            log( " api native getImgView : " + ref.getImgView());

            RelativeLayout viewGroup = new RelativeLayout(ctx);

            ImageView imageview = new ImageView(ctx);
            // NATIVE_BIG shows the large image and NATIVE_OVER the icon; any other adzCode leaves
            // the ImageView without a bitmap.
            if(adzConfig.adzCode.equals("NATIVE_BIG")){
                imageview.setImageBitmap(ref.getImgView());
            }else if(adzConfig.adzCode.equals("NATIVE_OVER")){
                imageview.setImageBitmap(ref.getIconView());
            }
            // A fixed id is needed because the label's RelativeLayout rules below anchor to the
            // image by id.
            imageview.setId(1001);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewGroup.addView(imageview, params);

            TextView tv_adStr = new TextView(ctx);
            // Alpha 180 of 255 makes the label background about 70% opaque, so the image still
            // shows behind the text.
            tv_adStr.setBackgroundColor(Color.argb(180, 30, 30, 30));
            tv_adStr.setTextColor(Color.rgb(180, 180, 180));
            tv_adStr.setTextSize(9);
            tv_adStr.setText(ctx.getResources().getString(CtUrlHelper.getIdByName("string", "api_ad")));

            RelativeLayout.LayoutParams textparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Aligning the bottom and left edges to the image pins the label to its bottom-left
            // corner.
            textparams.addRule(RelativeLayout.ALIGN_BOTTOM, imageview.getId());
            textparams.addRule(RelativeLayout.ALIGN_LEFT, imageview.getId());

            viewGroup.addView(tv_adStr, textparams);

            content.put("ration_name", "API");
            content.put("company", "ApiAd");
            content.put("parent_view", viewGroup);
            content.put("type", FeedAdsType.DATA_VIEW);
            dauAdsInfo.setContent(content);
            infos.add(dauAdsInfo);
        }
        return infos;
    }


    /**
     * 广告回调
     */
    BaseDataDelegate mBaseDataDelegate = new BaseDataDelegate() {
        @Override
        public void onRecieveSuccess(List<ResponseData> refs) {
            // Results that arrive after a timeout or after the Activity finishes are dropped, so
            // no late success reaches the core. A null or empty list is reported as a failure.
            if(!isTimeOut && ctx!=null && !((Activity) ctx).isFinishing()){
                if (refs != null && refs.size() != 0) {
                    log( " 请求成功  refs.size() : " + refs.size());
                    List<DAUNativeAdsInfo> infos = addAdInfo(refs);
                    notifyRequestAdSuccess(infos);
                } else {
                    log( " 请求失败  refs size 0");
                    notifyRequestAdFail("refs size 0");
                }
            }
        }

        @Override
        public void onRecieveFailed(final String error) {
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log( " 请求失败 " + error);
                // Failure reaches the core 1000 ms later, and the checks above run only when the
                // callback arrives. new Handler() binds to the Looper of the delivering thread, so
                // that thread must have one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyRequestAdFail(error);
                    }
                }, 1000);
            }
        }
    };

    /**
     * 请求广告时，如果下边因素引起失败，必须释放广告相关元素
     * 参照 {@link #requestTimeOut()}
     */
    @Override
    public void onFinishClearCache() {
        if (mNativeAds != null) {
            mNativeAds.onDestroy();
            mNativeAds = null;
        }
    }

    /*
	 * 广告请求超时 广告请求超时，如何取消广告加载 必须释放广告相关资源
	 */
    @Override
    public void requestTimeOut() {
        log( " requestTimeOut");
        finish();
    }

    /**
     * TAG is joined to the message with no separator, which is why the messages passed in start
     * with a space.
     */
    private void log(String msg) {
        DAULogger.LogDByDebug(TAG + msg);
    }

}
