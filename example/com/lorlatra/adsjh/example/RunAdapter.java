/*
 * Drives one adapter class, or an app-level class, the way the mediation core would, inside a
 * Robolectric Activity, and prints what comes back. run() picks the class from -Dadapter. An
 * AppInfoAct activity is only built and printed. A DAUAdsApp gets initApp and then onResume. Any
 * other class goes to runAdapter, which fills the constructor by parameter type from -D properties
 * and logging listener proxies, calls handle(1), and advances the main looper by the request
 * timeout before showing a loaded ad. run() then advances another 60 s and prints the view tree
 * and any dialog still showing.
 */
package com.lorlatra.adsjh.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorlatra.adsjh.adapters.DAUAdsAdapter;
import com.lorlatra.adsjh.adapters.DAUAdsApp;
import com.lorlatra.adsjh.adapters.DAUBannerAdapter;
import com.lorlatra.adsjh.adapters.DAUInterstitialAdapter;
import com.lorlatra.adsjh.adapters.DAUNativeAdsInfo;
import com.lorlatra.adsjh.adapters.DAUVideoAdapter;
import com.lorlatra.adsjh.config.DAUAdPlatDistribConfig;
import com.lorlatra.adsjh.config.DAUAdzBaseConfig;
import com.lorlatra.adsjh.config.DAUBannerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Does the mediation core's part for one adapter, DBTApiApp or AppInfoAct, named by -Dadapter,
 * with the configs built from -D properties, and prints the callbacks and what is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RunAdapter {

	/**
	 * Content view of the Activity; it is handed to constructors that take a ViewGroup, and native
	 * ads are added to it.
	 */
	private ViewGroup root;

	private static String prop(String name, String defaultValue) {
		return System.getProperty(name, defaultValue);
	}

	@Test
	public void run() throws Exception {
		// Sends Log output, including DAULogger lines, to standard output so it interleaves with
		// the printed callbacks.
		ShadowLog.stream = System.out;
		String name = prop("adapter", "DBTApiBannerAdapter");
		if (name.equals("AppInfoAct")) {
			// Built through setup() and printed at once, with no looper time advanced; asSubclass
			// throws if the class is not an Activity.
			Activity act = Robolectric.buildActivity(Class.forName("com.tallara.appinfo.AppInfoAct").asSubclass(Activity.class)).setup().get();
			printTree(act.getWindow().getDecorView(), "");
			return;
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new RelativeLayout(activity);
		activity.setContentView(root);
		Class<?> type = Class.forName("com.lorlatra.adsjh.adapters." + name);
		// App-level classes need a public no-argument constructor and get initApp before onResume,
		// as an app's start does.
		if (DAUAdsApp.class.isAssignableFrom(type)) {
			DAUAdsApp app = (DAUAdsApp) type.getConstructor().newInstance();
			app.initApp(RuntimeEnvironment.getApplication());
			app.onResume(activity);
		} else {
			runAdapter(type, activity);
		}
		// Advancing the paused main looper's clock by 60 s lets delayed work such as timeouts and
		// refreshes run before the tree is printed.
		run(60000);
		printTree(activity.getWindow().getDecorView(), "");
		// Only the most recent dialog is checked, and only if it is still showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog:");
			printTree(dialog.getWindow().getDecorView(), "");
		}
	}

	private void runAdapter(Class<?> type, Activity activity) throws Exception {
		DAUAdPlatDistribConfig plat = new DAUAdPlatDistribConfig();
		plat.platId = Integer.parseInt(prop("platId", "0"));
		plat.adIdVals = prop("adIdVals", "");
		plat.banShowTime = Double.parseDouble(prop("banShowTime", "0"));
		plat.clsbtnPosition = Integer.parseInt(prop("clsbtnPosition", "0"));
		plat.clsbtnSize = System.getProperty("clsbtnSize");
		// Takes the first public constructor that reflection lists and fills each parameter by its
		// type. The constructor must take a DAUAdzBaseConfig subtype, because the wait after
		// handle() reads its reqOutTime.
		Constructor<?> constructor = type.getConstructors()[0];
		Class<?>[] params = constructor.getParameterTypes();
		Object[] args = new Object[params.length];
		DAUAdzBaseConfig adz = null;
		for (int i = 0; i < params.length; i++) {
			// Types match exactly, so a parameter declared as a ViewGroup or Context subclass
			// falls through to the listener branch.
			if (params[i] == ViewGroup.class) {
				args[i] = root;
			} else if (params[i] == Context.class) {
				args[i] = activity;
			} else if (params[i] == DAUAdPlatDistribConfig.class) {
				args[i] = plat;
			} else if (DAUAdzBaseConfig.class.isAssignableFrom(params[i])) {
				// The config subtype is built with its own no-argument constructor, so properties
				// that are not set keep its field defaults: an empty adzCode and a 10 s
				// reqOutTime.
				adz = (DAUAdzBaseConfig) params[i].getConstructor().newInstance();
				adz.adzCode = prop("adzCode", adz.adzCode);
				adz.reqOutTime = Double.parseDouble(prop("reqOutTime", String.valueOf(adz.reqOutTime)));
				if (adz instanceof DAUBannerConfig) {
					((DAUBannerConfig) adz).banRefreshTime = Double.parseDouble(prop("banRefreshTime", "30"));
				}
				args[i] = adz;
			} else {
				// Any other parameter is taken to be a listener interface, which Proxy requires.
				args[i] = printingListener(params[i]);
			}
		}
		DAUAdsAdapter adapter = (DAUAdsAdapter) constructor.newInstance(args);
		// handle() starts the timeout first; false means startRequestAd refused, so the timer is
		// stopped and nothing is reported.
		boolean started = adapter.handle(1);
		System.out.println("handle(1) returned " + started + (started ? "" : ": the request was refused"));
		// Waits exactly the request timeout, e.g. reqOutTime 10 gives 10000 ms, so success,
		// failure or requestTimeOut has happened before the next step.
		run((long) (adz.reqOutTime * 1000));
		// Banners only print their refresh time. Interstitials and videos are shown only if
		// loaded, and other adapter types do nothing more here.
		if (adapter instanceof DAUBannerAdapter) {
			System.out.println("getBannerRefreshTime() = " + ((DAUBannerAdapter) adapter).getBannerRefreshTime());
		} else if (adapter instanceof DAUInterstitialAdapter && ((DAUInterstitialAdapter) adapter).isLoaded()) {
			System.out.println("startShowAd()");
			((DAUInterstitialAdapter) adapter).startShowAd();
		} else if (adapter instanceof DAUVideoAdapter && ((DAUVideoAdapter) adapter).isLoaded()) {
			System.out.println("startShowAd()");
			((DAUVideoAdapter) adapter).startShowAd();
		}
	}

	private Object printingListener(Class<?> type) {
		// Each call on the proxy prints its method name and arguments: adapters by simple class
		// name, strings quoted, and anything else by String.valueOf.
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
			// Object methods are answered without printing: equals by identity, hashCode as 0 and
			// toString as "listener". Printing the proxy itself is therefore never logged as a
			// callback.
			if (method.getDeclaringClass() == Object.class) {
				return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "listener";
			}
			List<String> shown = new ArrayList<>();
			for (Object arg : args) {
				shown.add(arg instanceof DAUAdsAdapter ? arg.getClass().getSimpleName() : arg instanceof String ? "\"" + arg + "\"" : String.valueOf(arg));
			}
			System.out.println("callback " + method.getName() + "(" + String.join(", ", shown) + ")");
			// A List as the second argument is the native success callback's infos, which are then
			// laid out the way an app would.
			if (args.length > 1 && args[1] instanceof List) {
				showNativeAds((List<DAUNativeAdsInfo>) args[1]);
			}
			return null;
		});
	}

	/**
	 * What an app does with native ads: reads each one's content, puts the first on screen and
	 * reports its show.
	 */
	private void showNativeAds(List<DAUNativeAdsInfo> infos) {
		for (DAUNativeAdsInfo info : infos) {
			System.out.println("  native ad: ration_name=" + info.getContent("ration_name") + " company=" + info.getContent("company")
					+ " type=" + info.getContent("type") + " parent_view=" + info.getContent("parent_view"));
		}
		// With an empty list nothing is added. Otherwise only the first ad's parent_view goes into
		// root at full width, and its show is reported once it is in the tree.
		if (!infos.isEmpty()) {
			View view = (View) infos.get(0).getContent("parent_view");
			root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			infos.get(0).onShowNativeAd(view);
		}
	}

	/**
	 * idleFor moves the paused looper's clock forward and runs every task that falls due in that
	 * span.
	 */
	private static void run(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void printTree(View view, String indent) {
		String id = "";
		if (view.getId() != View.NO_ID) {
			// Resource ids carry a nonzero package byte in the top eight bits, so those are
			// printed by entry name and generated ids as numbers.
			boolean resource = (view.getId() >>> 24) != 0;
			id = " id=" + (resource ? view.getResources().getResourceEntryName(view.getId()) : String.valueOf(view.getId()));
		}
		// VISIBLE, INVISIBLE and GONE are 0, 4 and 8, so dividing by 4 gives indices 0, 1 and 2.
		String visibility = Arrays.asList("VISIBLE", "INVISIBLE", "GONE").get(view.getVisibility() / 4);
		// Width and height are the laid-out sizes, which read 0x0 for a view not yet measured.
		System.out.println(indent + view.getClass().getName() + id + " " + view.getWidth() + "x" + view.getHeight() + " " + visibility);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTree(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
