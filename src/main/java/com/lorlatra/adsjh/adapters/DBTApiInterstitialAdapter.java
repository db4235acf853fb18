/*
 * Interstitial adapter for the API SDK. startRequestAd() parses two ids from the config, then on
 * the UI thread builds an InsertView, sizes its close button from the config and loads it.
 * mDBTDelegate turns SDK results into reports: success sets isloaded and reports success, failure
 * is reported one second later, and a close is forwarded only after a successful load.
 * startShowAd() attaches the view full screen to the Activity, and requestTimeOut() calls
 * finish().
 */
package com.lorlatra.adsjh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUInterstitialConfig;
import com.lorlatra.adsjh.listenser.DAUInterstitialCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;
import com.pdragon.api.utils.DBTDelegate;
import com.pdragon.api.view.InsertView;

public class DBTApiInterstitialAdapter extends DAUInterstitialAdapter {
	private  InsertView instertitial;
	public final static int ADPLAT_ID = 0;
	/**
	 * Set on load success and cleared on each new request and on cleanup. It only gates close
	 * notifications; isLoaded() asks the view itself instead.
	 */
	private boolean isloaded = false;
	/**
	 * Request start time, used only to log how long loading took.
	 */
	private long time;
	public static final boolean IS_DBT_API = true;

	public DBTApiInterstitialAdapter(Context ctx, DAUInterstitialConfig adzConfig, DAUAdPlatDistribConfig adPlatConfig, DAUInterstitialCoreListener coreListener){
		super(ctx, adzConfig, adPlatConfig, coreListener);
	}

	@Override
	public boolean startRequestAd() {
		DAULogger.LogDByDebug("------DBTApi Inters广告开始");
		time = System.currentTimeMillis();
		isloaded = false;
		String[] info = adPlatConfig.adIdVals.split(",");
		// As in the banner adapter, platId 521 uses a fixed id pair instead of the configured
		// ones.
		if(521 == adPlatConfig.platId)
			info = new String[]{"1","1"};
		// Both ids are required: "123" alone is refused, while "123,456" gives appid 123 and pid
		// 456.
		if (info.length < 2) {
			return false;
		}
		final String appid = info[0];
		final String pid = info[1];
		DAULogger.LogDByDebug("appid : "+appid);
		DAULogger.LogDByDebug("pid : "+pid);
		if(TextUtils.isEmpty(appid)|| TextUtils.isEmpty(pid) || ctx == null||((Activity)ctx).isFinishing())
			return false;
		final int[] apiIds = DBTApiAdapterConfig.getDbtApiIds(adPlatConfig.platId);
		final int apiId = apiIds[1];
		DAULogger.LogDByDebug("apiId : "+apiId);

		if(ctx != null&&!((Activity)ctx).isFinishing()){
			((Activity)ctx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
							instertitial = new InsertView(ctx,apiId,appid,pid,mDBTDelegate);
							instertitial.setRotate(false);
							DisplayMetrics dm = new DisplayMetrics();
							WindowManager wm = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
							wm.getDefaultDisplay().getMetrics(dm);
							float scale = dm.density;
							// 设置关闭按钮的位置和大小
							String clsSize = adPlatConfig.clsbtnSize;

							DAULogger.LogDByDebug(" adPlatConfig.clsbtnPosition : "+adPlatConfig.clsbtnPosition);
							// The close button is configured only when a position is set and a
							// size string exists.
							if (adPlatConfig.clsbtnPosition != 0 && clsSize != null){

								String[] sizeSt  =clsSize.split(",");
								int targetSize = 0;
								try {
									double widthsize = Double.parseDouble(sizeSt[0]);
									if(widthsize!=0){
										// The first value of clsbtnSize is scaled by screen
										// density and rounded: "30,30" at density 2.0 gives
										// 30*2+0.5 = 60.5, truncated to 60 px.
										targetSize = (int) (widthsize * scale + 0.5f);
									}
								} catch (NumberFormatException e) {
									e.printStackTrace();
									DAULogger.LogDByDebug(" parseDouble failed" +e);
								}
								DAULogger.LogDByDebug(" width : "+targetSize + "  adPlatConfig.clsbtnPosition : "+ adPlatConfig.clsbtnPosition);
								instertitial.setClsBtn(adPlatConfig.clsbtnPosition,targetSize);
							}
							instertitial.load();

				}
			});
		}else{
			return false;
		}
		return true;
	}

	@Override
	public void startShowAd() {
		if(instertitial != null&&ctx!=null&&!((Activity)ctx).isFinishing()){
			ViewGroup parent = (ViewGroup) instertitial.getParent();
			// Adding a view that already has a parent would throw, so an interstitial that is
			// already attached is not added or shown again.
			if (parent == null) {
				((Activity)ctx).addContentView(instertitial, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				instertitial.show();
			}
		}
	}

	@Override
	public boolean isLoaded() {
		if(instertitial != null){
			return instertitial.isLoadAds();
		}
		return false;
	}

	@Override
	public void onFinishClearCache() {
		isloaded = false;
		if(instertitial != null){
			instertitial.onDestroy();
			instertitial = null;
		}
	}

	@Override
	public void requestTimeOut() {
		DAULogger.LogDByDebug("DBT Api inters requestTimeOut");
		finish();
	}

	DBTDelegate mDBTDelegate = new DBTDelegate() {

		@Override
		public void onRecieveFailed(View paramView, final String error) { 	//加载失败
			if(!isTimeOut&&ctx!=null&&!((Activity)ctx).isFinishing()){
				DAULogger.LogDByDebug("DBTAPI inters 请求失败 "+ error);
				Handler handler = new Handler();
				// Failure is reported 1000 ms later through a Handler bound to the calling
				// thread's Looper.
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
			DAULogger.LogDByDebug("DBTAPI inters 请求成功  "+ (System.currentTimeMillis()-time));
			if(!isTimeOut&&ctx!=null&&!((Activity)ctx).isFinishing()){
				DAULogger.LogDByDebug("DBTAPI inters 请求成功  " + (System.currentTimeMillis()-time));
				isloaded = true;
				notifyRequestAdSuccess();
			}
		}
		@Override
		public void onDisplayed(View paramView) {
			DAULogger.LogDByDebug("DBTAPI inters 展示成功  ");
			notifyShowAd();
		}
		@Override
		public void onClicked(View paramView) { //点击
			DAULogger.LogDByDebug("DBTAPI inters 点击  ");
			notifyClickAd();
		}
		@Override
		public void onClosedAd(View paramView) { //关闭广告
			DAULogger.LogDByDebug("onClosedAd isloaded : "+isloaded);
			if(ctx != null && !((Activity)ctx).isFinishing ()&&isloaded){//仅在广告已加载时通知关闭
				DAULogger.LogDByDebug("DBTAPI inters 关闭  ");
				notifyCloseAd();
			}
		}
		@Override
		public void onSpreadPrepareClosed() { //开屏拉取准备被关闭
			DAULogger.LogDByDebug("DBTAPI inters  SpreadPrepareClosed");
		}
	};
}
