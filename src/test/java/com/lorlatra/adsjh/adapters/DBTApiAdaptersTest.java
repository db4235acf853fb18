/*
 * Tests the DBTApi adapters and app through AdapterTestBase's recording core listener. Each test
 * builds an adapter with default placement configs, calls handle(1) and moves the looper. It then
 * checks the recorded callbacks, the views under the Activity's content and counts of log lines.
 * Platform 530 with ids "7,8" is the usual case; platform 521 is accepted without ids.
 */
package com.lorlatra.adsjh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUBannerConfig;
import com.lorlatra.adsjh.config.DAUInterstitialConfig;
import com.lorlatra.adsjh.config.DAUNativeConfig;
import com.lorlatra.adsjh.config.DAUSplashConfig;
import com.lorlatra.adsjh.listenser.DAUBannerCoreListener;
import com.lorlatra.adsjh.listenser.DAUInterstitialCoreListener;
import com.lorlatra.adsjh.listenser.DAUNativeCoreListener;
import com.lorlatra.adsjh.listenser.DAUSplashCoreListener;
import com.pdragon.ad.FeedAdsType;
import com.pdragon.api.view.BannerView;
import com.pdragon.api.view.InsertView;
import com.pdragon.api.view.SplashView;
import com.pdragon.game.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DBTApiAdaptersTest extends AdapterTestBase {

	/**
	 * Default configs keep reqOutTime at 10 s and banRefreshTime at 30 s.
	 */
	private DBTApiBannerAdapter banner(DAUAdPlatDistribConfig plat) {
		return new DBTApiBannerAdapter(root, activity, new DAUBannerConfig(), plat, (DAUBannerCoreListener) core);
	}

	private DBTApiInterstitialAdapter interstitial(DAUAdPlatDistribConfig plat) {
		return new DBTApiInterstitialAdapter(activity, new DAUInterstitialConfig(), plat, (DAUInterstitialCoreListener) core);
	}

	private DBTApiNativeAdapter nativeAd(String adzCode, String adIdVals) {
		DAUNativeConfig config = new DAUNativeConfig();
		config.adzCode = adzCode;
		return new DBTApiNativeAdapter(activity, config, plat(530, adIdVals), (DAUNativeCoreListener) core);
	}

	private DBTApiSplashAdapter splash(int platId) {
		return new DBTApiSplashAdapter(root, activity, new DAUSplashConfig(), plat(platId, "7,8"), (DAUSplashCoreListener) core);
	}

	/**
	 * Counts every entry logged so far under the tag whose message contains the text.
	 */
	private static int count(String tag, String text) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			n += item.msg.contains(text) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void appStartInitialisesTheSdkUnlessHideLocalApiIsSet() {
		DBTApiApp app = new DBTApiApp();
		app.initApp(RuntimeEnvironment.getApplication());
		app.onResume(activity);
		// One initApp and one onResume give two initSDK lines and no deleteOldSource.
		assertEquals(2, count("DBTApi", "initSDK"));
		assertEquals(0, count("DBTApi", "deleteOldSource"));

		// Cleared in finally so the property cannot leak into other tests. With it set, the same
		// two calls add no initSDK line and two deleteOldSource lines.
		System.setProperty("HideLocalApi", "true");
		try {
			app.initApp(RuntimeEnvironment.getApplication());
			app.onResume(activity);
		} finally {
			System.clearProperty("HideLocalApi");
		}
		assertEquals(2, count("DBTApi", "initSDK"));
		assertEquals(2, count("DBTApi", "deleteOldSource"));
	}

	@Test
	public void bannerIsCentredInRootViewReplacingItsContentAndReportsShowAndClick() {
		// A placeholder child that the banner is expected to replace, leaving one child.
		root.addView(new View(activity));
		assertTrue(banner(plat(530, "7,8")).handle(1));
		idle();
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd"), events);
		assertEquals(1, root.getChildCount());
		BannerView view = (BannerView) root.getChildAt(0);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules()[RelativeLayout.CENTER_IN_PARENT]);
		assertEquals(View.GONE, find(view, TextView.class).getVisibility());

		// find with View.class returns the first non-group view inside the banner.
		find(view, View.class).performClick();
		idle();
		assertEquals("onClickAd", events.get(2));
	}

	@Test
	public void requestsWithoutBothIdsAreRefusedUnlessThePlatformIsTheDefaultOne() {
		// Ids "7,", "7", ",8" and "" each lack one of the two ids, so every one of these requests
		// is refused.
		assertFalse(banner(plat(530, "7,")).handle(1));
		assertFalse(banner(plat(530, "7")).handle(1));
		assertFalse(interstitial(plat(530, "7")).handle(1));
		assertFalse(nativeAd("NATIVE_BIG", ",8").handle(1));
		assertFalse(new DBTApiSplashAdapter(root, activity, new DAUSplashConfig(), plat(530, ""), (DAUSplashCoreListener) core).handle(1));
		// Twenty seconds passes the default 10 s timeout, and still no callback reaches the core.
		idleFor(20000);
		assertEquals(Collections.emptyList(), events);

		// Platform 521, API id 21 by DBTApiAdapterConfig, is accepted even with no ids.
		assertTrue(banner(plat(521, "")).handle(1));
		idle();
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd"), events);
	}

	@Test
	public void bannerRefreshTimeIsBanShowTimeWhenSetElseBanRefreshTime() {
		DAUAdPlatDistribConfig plat = plat(530, "7,8");
		DBTApiBannerAdapter adapter = banner(plat);
		// The value is in milliseconds: the default banRefreshTime of 30 s gives 30000, and a
		// banShowTime of 15 set afterwards gives 15000. The config is therefore read on each call.
		assertEquals(30000, adapter.getBannerRefreshTime());
		plat.banShowTime = 15;
		assertEquals(15000, adapter.getBannerRefreshTime());
	}

	@Test
	public void failureWithoutNetworkReachesTheCoreOneSecondLater() {
		offline();
		assertTrue(banner(plat(530, "7,8")).handle(1));
		// The offline failure lands at exactly 1000 ms: nothing at 999, the failure one
		// millisecond later, well before the 10 s timeout.
		idleFor(999);
		assertEquals(Collections.emptyList(), events);
		idleFor(1);
		assertEquals(Collections.singletonList("onReceiveAdFailed:no network"), events);
	}

	@Test
	public void timeoutDestroysTheBannerAndLaterCallbacksReachNobody() {
		offline();
		DAUBannerConfig config = new DAUBannerConfig();
		// A 0.5 s timeout fires at 500 ms, before the 1000 ms offline failure, so
		// recordRequestAdFail drops that failure.
		config.reqOutTime = 0.5;
		DBTApiBannerAdapter adapter = new DBTApiBannerAdapter(root, activity, config, plat(530, "7,8"), (DAUBannerCoreListener) core);
		assertTrue(adapter.handle(1));
		idleFor(5000);
		// Late callbacks through the adapter's delegate. The base never drops a click for a
		// timeout, so the test expects the adapter's own timeout handling to stop both the click
		// and the late view.
		adapter.mDBTDelegate.onClicked(null);
		adapter.mDBTDelegate.onRecieveSuccess(new View(activity));
		idle();
		assertEquals(Collections.emptyList(), events);
		assertEquals(0, root.getChildCount());
	}

	@Test
	public void interstitialLoadsThenShowsFullScreenOnceWithItsSizedCloseControlAboveTheAd() {
		DAUAdPlatDistribConfig plat = plat(530, "7,8");
		// Position 2 puts the close control above the ad, and "20,20" sizes it at 20 dp wide.
		plat.clsbtnPosition = 2;
		plat.clsbtnSize = "20,20";
		DBTApiInterstitialAdapter adapter = interstitial(plat);
		assertTrue(adapter.handle(1));
		assertFalse(adapter.isLoaded());
		idle();
		assertTrue(adapter.isLoaded());
		assertEquals(Collections.singletonList("onReceiveAdSuccess"), events);

		// Two show calls still give one view and one onShowAd.
		adapter.startShowAd();
		adapter.startShowAd();
		idle();
		// The content frame holds root at index 0, so the interstitial is the child at index 1.
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(2, content.getChildCount());
		InsertView view = (InsertView) content.getChildAt(1);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd"), events);

		TextView close = find(view, TextView.class);
		View frame = ((ViewGroup) close.getParent()).getChildAt(1);
		assertEquals(dp(20), close.getLayoutParams().width);
		// The ad frame is 300 dp wide, and the close control is right-aligned with it and ends
		// above its top.
		assertEquals(dp(300), frame.getWidth());
		assertEquals(frame.getRight(), close.getRight());
		assertTrue(close.getBottom() <= frame.getTop());
		find(frame, View.class).performClick();
		close.performClick();
		idle();
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onClickAd", "onCloseAd"), events);
		assertNull(view.getParent());
	}

	@Test
	public void interstitialCloseIsReportedOnlyAfterASuccessfulLoad() {
		// The load fails offline at 1000 ms. The view startShowAd placed in the meantime can still
		// be closed, but no onCloseAd reaches the core.
		offline();
		DBTApiInterstitialAdapter adapter = interstitial(plat(530, "7,8"));
		assertTrue(adapter.handle(1));
		adapter.startShowAd();
		idleFor(1000);
		ViewGroup content = activity.findViewById(android.R.id.content);
		find(content.getChildAt(1), TextView.class).performClick();
		idle();
		assertEquals(Collections.singletonList("onReceiveAdFailed:no network"), events);
	}

	@Test
	public void nativeGivesOneInfoPerFeedEntryWhoseShowAndClickAreReported() {
		assertTrue(nativeAd("NATIVE_BIG", "7,8").handle(1));
		idle();
		assertEquals(Collections.singletonList("onReceiveAdSuccess"), events);
		// Each request gives more than one info, each with the same content keys; for NATIVE_BIG
		// the image is wider than it is tall.
		assertTrue(infos.size() > 1);
		for (DAUNativeAdsInfo info : infos) {
			assertEquals("API", info.getContent("ration_name"));
			assertEquals("ApiAd", info.getContent("company"));
			assertSame(FeedAdsType.DATA_VIEW, info.getContent("type"));
			ViewGroup parent = (ViewGroup) info.getContent("parent_view");
			ImageView image = find(parent, ImageView.class);
			assertNotNull(image.getDrawable());
			assertTrue(image.getDrawable().getIntrinsicWidth() > image.getDrawable().getIntrinsicHeight());
			assertEquals(activity.getString(R.string.api_ad), find(parent, TextView.class).getText().toString());
		}
		DAUNativeAdsInfo second = infos.get(1);
		root.addView((View) second.getContent("parent_view"));
		// Show and click on the second info reach the core as onShowAd and onClickAd.
		second.onShowNativeAd(root);
		second.onClickNativeAd(root);
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onClickAd"), events);
		// The click is logged once, with API id 30 from platform 530 and the ids 7 and 8.
		assertEquals(1, count("DBTApi", "onClickAd http://localhost/api/30/7/8/1"));
	}

	@Test
	public void nativeImageIsTheIconForNativeOverAndNoneForOtherPlacements() {
		// NATIVE_OVER gets a square icon. Each handle() replaces infos, so the second check looks
		// at the NATIVE_SMALL result, whose ImageView has no drawable.
		nativeAd("NATIVE_OVER", "7,8").handle(1);
		idle();
		ImageView icon = find((View) infos.get(0).getContent("parent_view"), ImageView.class);
		assertEquals(icon.getDrawable().getIntrinsicWidth(), icon.getDrawable().getIntrinsicHeight());

		nativeAd("NATIVE_SMALL", "7,8").handle(1);
		idle();
		assertNull(find((View) infos.get(0).getContent("parent_view"), ImageView.class).getDrawable());
	}

	@Test
	public void splashOfPlatform521CoversTheContentUntilSkipAndReportsDisplayAndClose() {
		// Platform 521 puts the splash over the content frame at index 1 and leaves root empty.
		// The skip text closes it, reports onCloseAd and detaches it.
		assertTrue(splash(521).handle(1));
		idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(0, root.getChildCount());
		SplashView view = (SplashView) content.getChildAt(1);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd"), events);
		find(view, TextView.class).performClick();
		idle();
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onCloseAd"), events);
		assertNull(view.getParent());
	}

	@Test
	public void otherSplashGoesIntoRootViewAndNoCloseIsReportedAfterFinish() {
		// Platform 530 places the splash in root.
		DBTApiSplashAdapter adapter = splash(530);
		assertTrue(adapter.handle(1));
		idle();
		assertTrue(root.getChildAt(0) instanceof SplashView);
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd"), events);
		// finish() nulls the core listener, so the delegate's close afterwards adds no event.
		adapter.finish();
		adapter.mDBTDelegate.onClosedAd(null);
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd"), events);
	}
}
