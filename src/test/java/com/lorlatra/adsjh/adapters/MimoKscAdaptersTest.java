package com.lorlatra.adsjh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ksc.ad.sdk.ui.VideoEventListener;
import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUBannerConfig;
import com.lorlatra.adsjh.config.DAUInterstitialConfig;
import com.lorlatra.adsjh.config.DAUVideoConfig;
import com.lorlatra.adsjh.listenser.DAUBannerCoreListener;
import com.lorlatra.adsjh.listenser.DAUInterstitialCoreListener;
import com.lorlatra.adsjh.listenser.DAUVideoCoreListener;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.pdragon.game.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

public class MimoKscAdaptersTest extends AdapterTestBase {

	/**
	 * adIdVals holds two comma-separated ids, and both must be present: "7," is refused in
	 * requestsWithoutBothIdsAreRefused.
	 */
	private MimoBannerAdapter banner(String adIdVals) {
		return new MimoBannerAdapter(root, activity, new DAUBannerConfig(), plat(640, adIdVals), (DAUBannerCoreListener) core);
	}

	private MimoNativeInterstitialAdapter nativeInterstitial(DAUAdPlatDistribConfig plat) {
		return new MimoNativeInterstitialAdapter(activity, new DAUInterstitialConfig(), plat, (DAUInterstitialCoreListener) core);
	}

	private MimoVideoAdapter mimoVideo(String adIdVals) {
		return new MimoVideoAdapter(activity, new DAUVideoConfig(), plat(640, adIdVals), (DAUVideoCoreListener) core);
	}

	private KscVideoAdapter kscVideo(String adIdVals) {
		return new KscVideoAdapter(activity, new DAUVideoConfig(), plat(644, adIdVals), (DAUVideoCoreListener) core);
	}

	/**
	 * getDeclaredField searches only the owner's own class, not its superclasses, so an inherited
	 * field throws NoSuchFieldException; the unchecked cast fails only where the caller uses the
	 * value as the wrong type.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	@Test
	public void mimoBannerShowsOnceInItsContainerAndReportsClickAndClose() {
		MimoBannerAdapter adapter = banner("7,8");
		assertTrue(adapter.handle(1));
		ViewGroup container = (ViewGroup) root.getChildAt(0);
		assertEquals(dp(54), container.getLayoutParams().height);
		idle();
		assertTrue(MimoSdk.isSdkReady());
		adapter.mMimoAdListener.onAdPresent();
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd"), events);

		// The first View found is the placeholder ad, and the TextView is its close control; both
		// clicks are posted, hence the idle before the check.
		find(container, View.class).performClick();
		find(container, TextView.class).performClick();
		idle();
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onClickAd", "onCloseAd"), events);
	}

	/**
	 * A failure after the show leaves the container visible and reports nothing, while an offline
	 * load fails with "no network", and the adapter then hides and removes its container.
	 */
	@Test
	public void mimoBannerFailureRemovesTheContainerOnlyBeforeTheShow() {
		MimoBannerAdapter shown = banner("7,8");
		shown.handle(1);
		idle();
		shown.mMimoAdListener.onAdFailed("late");
		assertEquals(View.VISIBLE, root.getChildAt(0).getVisibility());
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd"), events);

		events.clear();
		root.removeAllViews();
		offline();
		assertTrue(banner("7,8").handle(1));
		// The container is taken before idle because the failure removes it from root.
		View container = root.getChildAt(0);
		idle();
		assertEquals(View.GONE, container.getVisibility());
		assertEquals(0, root.getChildCount());
		assertEquals(Collections.singletonList("onReceiveAdFailed: paramString : no network"), events);
	}

	/**
	 * Each adapter needs both ids: "7,", ",8", "" and "7" are all refused. Advancing 20 s shows
	 * that no delayed request or report follows either.
	 */
	@Test
	public void requestsWithoutBothIdsAreRefused() {
		assertFalse(banner("7,").handle(1));
		assertFalse(new MimoInterstitialAdapter(activity, new DAUInterstitialConfig(), plat(640, "7"), (DAUInterstitialCoreListener) core).handle(1));
		assertFalse(nativeInterstitial(plat(643, ",8")).handle(1));
		assertFalse(mimoVideo("").handle(1));
		assertFalse(kscVideo("7").handle(1));
		idleFor(20000);
		assertEquals(Collections.emptyList(), events);
	}

	@Test
	public void mimoInterstitialLoadsThenShowsAndReportsClickAndDismiss() {
		MimoInterstitialAdapter adapter = new MimoInterstitialAdapter(activity, new DAUInterstitialConfig(), plat(640, "7,8"), (DAUInterstitialCoreListener) core);
		assertTrue(adapter.handle(1));
		idle();
		assertTrue(adapter.isLoaded());
		adapter.startShowAd();
		idle();
		assertFalse(adapter.isLoaded());
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View ad = decor.getChildAt(decor.getChildCount() - 1);
		find(ad, View.class).performClick();
		find(ad, TextView.class).performClick();
		idle();
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onClickAd", "onCloseAd"), events);
	}

	/**
	 * A second startShowAd while the dialog is up adds no onShowAd. Closing by button or by back
	 * press reports onCloseAd, and the same dialog object shows again for the next startShowAd.
	 */
	@Test
	public void nativeInterstitialShowsItsDialogOnceAtATimeAndEachCloseAllowsTheNext() {
		assertEquals(R.style.Theme_Transparent, MimoNativeInterstitialAdapter.getIdByName(activity, "style", "Theme_Transparent"));
		MimoNativeInterstitialAdapter adapter = nativeInterstitial(plat(643, "7,8"));
		assertTrue(adapter.handle(1));
		idle();
		assertTrue(adapter.isLoaded());
		adapter.startShowAd();
		idle();
		adapter.startShowAd();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd"), events);

		find(dialog.getWindow().getDecorView(), Button.class).performClick();
		assertFalse(dialog.isShowing());
		adapter.startShowAd();
		idle();
		assertTrue(dialog.isShowing());
		dialog.onBackPressed();
		idle();
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onShowAd", "onCloseAd", "onShowAd", "onCloseAd"), events);
	}

	/**
	 * Loads, shows and returns the close button from the latest dialog; plat is passed in so the
	 * caller can change the close settings between calls.
	 */
	private Button shownCloseButton(DAUAdPlatDistribConfig plat) {
		MimoNativeInterstitialAdapter adapter = nativeInterstitial(plat);
		adapter.handle(1);
		idle();
		adapter.startShowAd();
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class);
	}

	/**
	 * The default position uses ic_ad_close at its own intrinsic width. Position 2 with size "30"
	 * switches to ic_ad_close_outview, dp(30) wide and 1.6 times as high, so at density 1 the
	 * button is 30 by 48.
	 */
	@Test
	public void nativeInterstitialCloseButtonFollowsPositionAndSize() {
		DAUAdPlatDistribConfig plat = plat(643, "7,8");
		Button close = shownCloseButton(plat);
		assertEquals(R.drawable.ic_ad_close, shadowOf(close.getBackground()).getCreatedFromResId());
		assertEquals(close.getBackground().getIntrinsicWidth(), close.getLayoutParams().width);

		plat.clsbtnPosition = 2;
		plat.clsbtnSize = "30";
		close = shownCloseButton(plat);
		assertEquals(R.drawable.ic_ad_close_outview, shadowOf(close.getBackground()).getCreatedFromResId());
		assertEquals(dp(30), close.getLayoutParams().width);
		assertEquals((int) (dp(30) * 1.6), close.getLayoutParams().height);
	}

	@Test
	public void mimoVideoPlaysOnceAndRewardsOnDismissalAfterCompletion() {
		MimoVideoAdapter adapter = mimoVideo("7,8");
		assertTrue(adapter.handle(1));
		idle();
		assertTrue(adapter.isLoaded());
		adapter.startShowAd();
		idle();
		adapter.startShowAd();
		idle();
		assertFalse(adapter.isLoaded());
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onVideoStarted", "onVideoCompleted", "onVideoRewarded:", "onCloseVideoAd"), events);
	}

	/**
	 * The listener is read from an adapter that never loaded, so only the direct calls produce
	 * events. A dismissal before completion only closes, the first dismissal after completion
	 * rewards, and later ones only close.
	 */
	@Test
	public void mimoVideoRewardsNothingWhenDismissedBeforeCompletionAndOnlyOnceAfter() throws Exception {
		MimoRewardVideoListener listener = field(mimoVideo("7,8"), "adListener");
		listener.onVideoStart();
		listener.onAdDismissed();
		listener.onVideoComplete();
		listener.onAdDismissed();
		listener.onAdDismissed();
		assertEquals(Arrays.asList("onVideoStarted", "onCloseVideoAd", "onVideoCompleted", "onVideoRewarded:", "onCloseVideoAd", "onCloseVideoAd"), events);
	}

	@Test
	public void kscVideoPlayedToTheEndRewardsBeforeTheClose() throws Exception {
		KscVideoAdapter adapter = kscVideo("7,8");
		assertTrue(adapter.handle(1));
		idle();
		assertTrue(adapter.isLoaded());
		adapter.startShowAd();
		idleFor(15100);
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onVideoStarted", "onVideoCompleted", "onVideoRewarded:", "onCloseVideoAd"), events);
		assertFalse(adapter.isLoaded());

		events.clear();
		VideoEventListener listener = field(adapter, "videoEventListener");
		listener.onVideoCompletion(false);
		listener.onLandingPageClose(true);
		idleFor(100);
		assertEquals(Arrays.asList("onVideoCompleted", "onVideoRewarded:", "onCloseVideoAd"), events);
	}

	@Test
	public void kscFailuresClearLoadedAndNoAdIsReportedAMinuteLater() throws Exception {
		offline();
		KscVideoAdapter adapter = kscVideo("7,8");
		assertTrue(adapter.handle(1));
		idle();
		assertEquals(Collections.singletonList("onReceiveAdFailed:no network"), events);

		events.clear();
		VideoEventListener listener = field(adapter, "videoEventListener");
		listener.onVideoCached(true);
		assertTrue(adapter.isLoaded());
		listener.onVideoCached(false);
		assertFalse(adapter.isLoaded());
		listener.onAdExist(false, 1);
		idleFor(59999);
		assertEquals(Arrays.asList("onReceiveAdSuccess", "onReceiveAdFailed:缓存广告视频失败"), events);
		idleFor(1);
		assertEquals("onReceiveAdFailed:没有广告", events.get(2));
	}
}
