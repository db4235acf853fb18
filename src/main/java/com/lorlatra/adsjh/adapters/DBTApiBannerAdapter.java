/*
 * Banner adapter for the API SDK. startRequestAd() parses the app and placement ids from the
 * config, then builds and loads a BannerView on the UI thread. Results come back through
 * mDBTDelegate: success becomes a success report plus addAdView(), and failure becomes a fail
 * report one second later. A timeout calls finish(), which destroys the view.
 */
package com.lorlatra.adsjh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUBannerConfig;
import com.lorlatra.adsjh.listenser.DAUBannerCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;
import com.pdragon.api.utils.DBTDelegate;
import com.pdragon.api.view.BannerView;

public class DBTApiBannerAdapter extends DAUBannerAdapter {

	public final static int ADPLAT_ID = 0;
	private BannerView banner;
	public static final boolean IS_DBT_API = true;

	public DBTApiBannerAdapter(ViewGroup rootView, Context ctx, DAUBannerConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUBannerCoreListener coreListener){
		super(rootView, ctx, adzConfig, adPlatConfig, coreListener);
	}

	@Override
	public boolean startRequestAd() {
		DAULogger.LogDByDebug("------DBTApi Banner广告开始");
		// adIdVals holds comma-separated ids: "123,456" gives appid 123 and pid 456, while "123"
		// leaves pid empty and the request is refused.
		String[] info = adPlatConfig.adIdVals.split(",");
		// For platId 521 the configured ids are ignored and a fixed pair is used instead.
		if(521 == adPlatConfig.platId)
			info = new String[]{"1","1"};
		int len = info.length;
		if (len >= 1)
		{
			final String appid = info[0];
			String tmppid = "";
			if (len >= 2)
				tmppid = info[1];
			final String pId = tmppid;
			// ctx is cast to Activity, so it must be one; an Activity that is finishing gets no
			// request.
			if(TextUtils.isEmpty(appid)|| TextUtils.isEmpty(pId) || ctx == null||((Activity)ctx).isFinishing())
				return false;

			final int[] apiIds = DBTApiAdapterConfig.getDbtApiIds(adPlatConfig.platId);
			// The second entry of the ids looked up for this platform is the one passed to
			// BannerView.
			final int apiId = apiIds[1];
			DAULogger.LogDByDebug("apiId : "+apiId);

			if(ctx != null&&!((Activity)ctx).isFinishing()){
				((Activity)ctx).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						banner = new BannerView(ctx,apiId,appid,pId,mDBTDelegate);
						banner.setRotate(false);
						banner.showClose(false);
						banner.load();
					}
				});
			}else{
				return false;
			}

		}else{
			return false;
		}
		return true;
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onFinishClearCache() {
		DAULogger.LogDByDebug("DBT API Banner onFinishClearCache banner ： "+banner);
		if(banner != null){
			banner.onDestroy();
			banner = null;
		}
	}

	@Override
	public void requestTimeOut() {
		DAULogger.LogDByDebug("DBT API Banner requestTimeOut");
		finish();
	}

	DBTDelegate mDBTDelegate = new DBTDelegate() {
		@Override
		public void onRecieveFailed(View paramView, final String error) { 	//加载失败
			if(!isTimeOut&&ctx!=null&&!((Activity)ctx).isFinishing()){
				DAULogger.LogDByDebug("DBTAPI Banner 请求失败 "+ error);
				// The Handler binds to the calling thread's Looper; the fail report goes out 1000
				// ms later, and notifyRequestAdFail checks the timeout again at that moment.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						notifyRequestAdFail(error);
					}
				}, 1000);
			}
		}
		@Override
		public void onRecieveSuccess(View paramView) { //加载成功
			if(!isTimeOut&&ctx!=null&&!((Activity)ctx).isFinishing()){
				DAULogger.LogDByDebug("DBTAPI Banner 请求成功  paramView : "+paramView);
				// Success is reported before addAdView(), so the show report always follows the
				// load report.
				notifyRequestAdSuccess();
				addAdView(paramView);
			}
		}
		@Override
		public void onDisplayed(View paramView) {
			if(!isTimeOut&&ctx!=null&&((Activity)ctx).isFinishing()){
			}
		}
		@Override
		public void onClicked(View paramView) { //点击
			DAULogger.LogDByDebug("DBTAPI Banner 点击  ");
			notifyClickAd();
		}
		@Override
		public void onClosedAd(View paramView) { //关闭广告
			if(ctx != null && !((Activity)ctx).isFinishing ()){
				DAULogger.LogDByDebug("DBTAPI Banner 关闭  ");
				notifyCloseAd();
			}
		}
		@Override
		public void onSpreadPrepareClosed() { //开屏拉取准备被关闭
			DAULogger.LogDByDebug("DBTAPI Banner SpreadPrepareClosed");
		}
	};

}
