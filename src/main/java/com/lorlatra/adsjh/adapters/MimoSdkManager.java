/*
 * Creates one manager lazily through double-checked locking and uses it to initialise the Mimo SDK
 * with the caller's app id and this class's key and token. Both ad adapters call initMimoSdk just
 * before creating a worker.
 */
package com.lorlatra.adsjh.adapters;

import android.content.Context;

import com.lorlatra.adsjh.utils.DAULogger;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdkManager {
    private static final String APP_KEY = "fake_app_key";
    private static final String APP_TOKEN = "fake_app_token";
    IAdWorker mAdWorker;

    private static MimoSdkManager instance;

    public static MimoSdkManager getInstance() {
        if (instance == null) {
            synchronized (MimoSdkManager.class) {
                if (instance == null) {
                    instance = new MimoSdkManager();
                }
            }

        }
        return instance;
    }

    /**
     * Initializes the Mimo SDK unless it is already ready.
     */
    public void initMimoSdk(Context context, String appid) {
        DAULogger.LogDByDebug("initMimoSdk MimoSdk.isSdkReady() : " + MimoSdk.isSdkReady());
        // isSdkReady() gates init, so the calls made on every request skip it once the SDK is
        // ready.
        if (!MimoSdk.isSdkReady()) {
            MimoSdk.setEnableUpdate(true);
            // The init result is only logged; callers are not told of it and go on to load
            // straight away.
            MimoSdk.init(context, appid,APP_KEY, APP_TOKEN, new IMimoSdkListener() {
                @Override
                public void onSdkInitSuccess() {
                    DAULogger.LogDByDebug("initMimoSdk onSdkInitSuccess");
                }

                @Override
                public void onSdkInitFailed() {
                    DAULogger.LogDByDebug("initMimoSdk onSdkInitFailed");
                }
            });
        }
    }

}
