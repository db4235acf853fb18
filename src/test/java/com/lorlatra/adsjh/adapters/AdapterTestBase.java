/*
 * Shared setup for adapter tests. Each test gets a fresh Activity whose content is a
 * RelativeLayout and one proxy standing in for every core listener. Helpers move the main looper,
 * build platform configs, convert dp and cut the network.
 */
package com.lorlatra.adsjh.adapters;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.listenser.DAUBannerCoreListener;
import com.lorlatra.adsjh.listenser.DAUInterstitialCoreListener;
import com.lorlatra.adsjh.listenser.DAUNativeCoreListener;
import com.lorlatra.adsjh.listenser.DAUSplashCoreListener;
import com.lorlatra.adsjh.listenser.DAUVideoCoreListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * An Activity with a root layout, and a core listener that records each callback by name (with
 * its text argument, if any) as the mediation core would receive it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdapterTestBase {

	protected Activity activity;
	protected RelativeLayout root;
	/**
	 * Callback names in call order, across every adapter a test creates.
	 */
	protected final List<String> events = new ArrayList<>();
	protected List<DAUNativeAdsInfo> infos;
	/**
	 * One proxy implements all five core listener interfaces, so a test casts it to whichever one
	 * a constructor takes.
	 */
	protected final Object core = Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[]{DAUBannerCoreListener.class, DAUInterstitialCoreListener.class, DAUNativeCoreListener.class,
					DAUSplashCoreListener.class, DAUVideoCoreListener.class},
			(proxy, method, args) -> {
				// A native success keeps its infos here, replacing those of any earlier request.
				if (args != null && args.length > 1 && args[1] instanceof List) {
					infos = (List<DAUNativeAdsInfo>) args[1];
				}
				// A text second argument is appended, e.g. onReceiveAdFailed with "no network" is
				// recorded as onReceiveAdFailed:no network.
				events.add(method.getName() + (args != null && args.length > 1 && args[1] instanceof String ? ":" + args[1] : ""));
				return null;
			});

	@Before
	public void startActivity() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new RelativeLayout(activity);
		activity.setContentView(root);
	}

	protected static DAUAdPlatDistribConfig plat(int platId, String adIdVals) {
		DAUAdPlatDistribConfig config = new DAUAdPlatDistribConfig();
		config.platId = platId;
		config.adIdVals = adIdVals;
		return config;
	}

	/**
	 * Runs tasks already due without moving the clock; idleFor moves it forward.
	 */
	protected void idle() {
		shadowOf(getMainLooper()).idle();
	}

	protected void idleFor(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Rounds half up: at density 1.5, 15 dp is 22.5 + 0.5, which gives 23 pixels.
	 */
	protected int dp(double value) {
		return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5);
	}

	protected void offline() {
		// Clears the active network info reported by the shadow ConnectivityManager.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * The first view in the tree, depth first, of that type; a type that is no ViewGroup finds no
	 * ViewGroup.
	 */
	protected static <T extends View> T find(View view, Class<T> type) {
		// Matches only when the type check and being a ViewGroup agree. find(v, View.class)
		// therefore skips groups and returns the first leaf, while a ViewGroup type can return the
		// starting view itself.
		if (type.isInstance(view) && view instanceof ViewGroup == ViewGroup.class.isAssignableFrom(type)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
