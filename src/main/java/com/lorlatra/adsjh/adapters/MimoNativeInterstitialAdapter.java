/*
 * Shows a Mimo SDK feed-style ad as an interstitial by wrapping it in a full-window transparent
 * Dialog. startRequestAd parses the platform ids. Then, on the UI thread, it initialises the SDK,
 * builds the dialog views through initView and asks an ad worker to load into adContainer. The
 * shared listener turns SDK callbacks into the base class's notify events and sets isloaded.
 * startShowAd needs a prior load: it puts the worker's view into adContainer and shows the dialog,
 * and isShow blocks a second show. onFinishClearCache resets the flags and releases the worker and
 * views.
 */
package com.lorlatra.adsjh.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUInterstitialConfig;
import com.lorlatra.adsjh.listenser.DAUInterstitialCoreListener;
import com.lorlatra.adsjh.utils.DAULogger;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.pdragon.game.R;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * 小米
 */
public class MimoNativeInterstitialAdapter extends DAUInterstitialAdapter {
	

    private static String TAG = "643------Mimo NativeInterstitial"; //Logcat TAG

	public static final int ADPLAT_ID = 643;

	/**
	 * View id given to adContainer so the close button's RelativeLayout rules can anchor to it.
	 */
	private static final int ADCONTAINER = 10000000;
	

	/**
	 * isloaded is set only by a load callback that passes the timeout and activity checks, and
	 * isLoaded() returns it; isShow stops startShowAd from showing the dialog twice.
	 */
	private boolean isloaded = false;	
	private boolean isShow = false;

	private Dialog mDialog = null;

	private IAdWorker mAdWorker = null;

	private ViewGroup interstitialContainer = null;

	private ViewGroup adContainer = null;

	/**
	 * The worker uses this listener for the whole request; load and fail callbacks are ignored
	 * once isTimeOut is set or the Activity is finishing, so a result after a timeout never
	 * reaches the base class.
	 */
	private MimoAdListener mMimoAdListener = new MimoAdListener() {

		@Override
		public void onAdPresent() {
			log("onAdPresent");
			notifyShowAd();
		}

		@Override
		public void onAdClick() {
			log("onAdClick");
			notifyClickAd();
		}

		@Override
		public void onAdDismissed() {
			log("onAdDismissed");
			// Cleared so a later startShowAd is not blocked.
			isShow = false;
			notifyCloseAd();

		}
		
		@Override
		public void onAdFailed(String s) {
			if(!isTimeOut && ctx != null && !((Activity)ctx).isFinishing())
			{
			log("onAdFailed s : " + s);
			isloaded = false;
			notifyRequestAdFail(s);
			}
		}
		
		@Override
		public void onAdLoaded(int i) {
			if(!isTimeOut && ctx != null && !((Activity)ctx).isFinishing())
			{log("onAdLoaded");
			isloaded = true;
			notifyRequestAdSuccess();}
		}

		@Override
		public void onStimulateSuccess() {
			log("onStimulateSuccess");
		}


	};


	
	public MimoNativeInterstitialAdapter(Context ctx, DAUInterstitialConfig adzConfig,
			DAUAdPlatDistribConfig adPlatConfig,
			DAUInterstitialCoreListener coreLinstener) {
		
		super(ctx, adzConfig, adPlatConfig, coreLinstener);
		
	}

	@Override
	public boolean isLoaded() {
		return isloaded;
	}

	@Override
	public void onFinishClearCache() {
		if(ctx == null || ((Activity)ctx).isFinishing())
		{
			return;
		}
		isloaded = false;
		isShow = false;
		((Activity)ctx).runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (interstitialContainer != null) {
						interstitialContainer = null;
					}
					if (mMimoAdListener != null) {
						mMimoAdListener = null;
					}
					if (mAdWorker != null) {
						mAdWorker.recycle();
					}
					log("onFinishClearCache adContainer : " + adContainer);
					if (adContainer != null) {
						adContainer.removeAllViews();
						adContainer = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}

	public void startShowAd() {
		
		Activity activity = (Activity)ctx;
		// ctx is cast to Activity, so the adapter must be built with an Activity context; nothing
		// happens if it is finishing or the dialog is already up.
		if(activity == null || activity.isFinishing() || isShow)
		{
			return;
		}

		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (mAdWorker != null) {
						// The view returned by updateAdView(null, 0) is placed inside the centred
						// adContainer before the dialog appears.
						adContainer.addView(mAdWorker.updateAdView(null, 0));
					}
					mDialog.show();
					// Set only after show() returns; an exception leaves isShow false and is only
					// printed.
					isShow = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	public boolean startRequestAd() {
        // Flags are reset before validation, so a rejected request also reports not loaded.
        isloaded = false;
		isShow = false;

		log("请求广告");

		// adIdVals is read as "appid,pid": for "a,b" appid is a and the placement id is b; extra
		// entries are ignored.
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
        // Requests on devices below Android 4.4 (KitKat) are refused outright.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            return false;
        }
		((Activity)ctx).runOnUiThread(new Runnable() {
			public void run() {
				try {
					MimoSdkManager.getInstance().initMimoSdk(ctx,appid);
					initView(((Activity) ctx));
					// The worker is bound to adContainer, which initView has just created.
					mAdWorker = AdWorkerFactory.getAdWorker(ctx, adContainer, mMimoAdListener, AdType.AD_STANDARD_NEWSFEED);
					mAdWorker.load(adzId);

				} catch (Exception e) {
					String error = e.getMessage();
					log("请求广告失败 error :" + error);
					// Exceptions are reported as a request failure carrying the exception message,
					// which may be null.
					notifyRequestAdFail(error);
				}
			}
		});

		return true;
	}

	@Override
	public void requestTimeOut() {
		finish();
	}
	

	
	/**
	 * Builds a semi-transparent black RelativeLayout (alpha 0x80) holding the centred FrameLayout
	 * adContainer and a close Button, then wraps it in a Dialog; each request replaces the
	 * previous dialog and containers.
	 */
	private void initView(Activity act) {
		interstitialContainer = new RelativeLayout(ctx);
		interstitialContainer.setBackgroundColor(0x80000000);

		adContainer = new FrameLayout(ctx);
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		interstitialContainer.addView(adContainer,mLayoutParams);
		adContainer.setId(ADCONTAINER);

		// The default close icon's intrinsic size is the fallback when clsbtnSize is absent, zero
		// or unparsable.
		Drawable clsDr = ctx.getResources().getDrawable(R.drawable.ic_ad_close);
		int closeWidth = clsDr.getIntrinsicWidth();
		int closeHeight= clsDr.getIntrinsicHeight();

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		float density = dm.density;

		log(" adPlatConfig.clsbtnPosition : " + adPlatConfig.clsbtnPosition);
		// clsbtnPosition 1 keeps the default icon and 2 swaps in the outside-view icon; 0 or any
		// other value keeps the default.
		if(adPlatConfig.clsbtnPosition == 1){
			clsDr = ctx.getResources().getDrawable(R.drawable.ic_ad_close);
		}else if(adPlatConfig.clsbtnPosition == 2){
			clsDr = ctx.getResources().getDrawable(R.drawable.ic_ad_close_outview);
		}

		String clsbtnSize = adPlatConfig.clsbtnSize;
		log(" clsbtnSize : " + clsbtnSize);
		// The first clsbtnSize entry is a width in dp: with "30" and density 2.0, closeWidth =
		// (int)60.5 = 60; the button is square except at position 2, where height is (int)(60*1.6)
		// = 96.
		if(adPlatConfig.clsbtnPosition != 0 && clsbtnSize != null){
			String[] ss = clsbtnSize.split(",");

			try {
				double widthsize = Double.parseDouble(ss[0]);
				log(" density : " + density);
				if(widthsize != 0){
					closeWidth = (int)(widthsize * density + 0.5);
					closeHeight = closeWidth;
					if(adPlatConfig.clsbtnPosition == 2){
						closeHeight = (int)(closeWidth * 1.6);
					}
					log(" width : " + closeWidth);
					log(" height : " + closeHeight);
				}
			} catch (NumberFormatException e) {
				log(" parseDouble failed" + e);
			}

		}

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(closeWidth,closeHeight);
		// Position 2 puts the button just above the ad's top edge, and otherwise it sits on the
		// ad's top-right corner; both cases align to the ad's right edge.
		if(adPlatConfig.clsbtnPosition == 2){
			lp.addRule(RelativeLayout.ABOVE ,adContainer.getId());
		}else {
			lp.addRule(RelativeLayout.ALIGN_TOP ,adContainer.getId());
		}
		lp.addRule(RelativeLayout.ALIGN_RIGHT,adContainer.getId());

		Button close = new Button(ctx);
		close.setBackgroundDrawable(clsDr);
		close.setId(2);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				// The close button dismisses the dialog, notifies the close and re-enables
				// showing.
				mDialog.dismiss();
				notifyCloseAd();
				isShow = false;
			}
		});
	
		interstitialContainer.addView(close,lp);
		
		// Resolves the transparent dialog theme by name through reflection on the app's R class;
		// -1 comes back when it is not found.
		int res = getIdByName(ctx, "style", "Theme_Transparent");
		mDialog = new Dialog(ctx,res);
		mDialog.setContentView(interstitialContainer);
		mDialog.setTitle("");
		// A back-key cancel gets the same close handling as the close button.
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				notifyCloseAd();
				isShow = false;
			}
		});
		Window win = mDialog.getWindow();
		// Zero decor padding lets the container fill the dialog window.
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp1 = win.getAttributes();
		win.setAttributes(lp1);
		
	}

	/**
	 * Finds R's nested class whose name after '$' equals className, e.g. R$style for "style", then
	 * reads the static int field called name; any reflection failure is logged and yields -1.
	 */
	public static int getIdByName(Context context, String className, String name) {
		int id = -1;

		try {
			String packageName = context.getPackageName();
			Class<?> r = Class.forName(packageName + ".R");
			Class<?>[] classes = r.getClasses();
			Class desireClass = null;

			for (int i = 0; i < classes.length; ++i) {
				if (classes[i].getName().split("\\$")[1].equals(className)) {
					desireClass = classes[i];

					break;
				}
			}

			if (desireClass != null) {
				id = desireClass.getField(name).getInt(desireClass);
			}
		} catch (Exception e) {
			DAULogger.LogDByDebug(name + " is not exits");
		}

		return id;
	}


	private void log(String msg) {
		DAULogger.LogDByDebug(TAG+msg);
	}

}
