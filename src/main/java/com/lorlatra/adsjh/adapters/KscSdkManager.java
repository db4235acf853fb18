/*
 * Keeps one process-wide instance that runs the SDK's KsyunApplication init and hands out sequence
 * numbers to adapter instances.
 */
package com.lorlatra.adsjh.adapters;

import android.content.Context;

import com.lorlatra.adsjh.utils.DAULogger;
import com.ksc.ad.sdk.ui.KsyunApplication;

class KscSdkManager {
    private static final String TAG = "KscSdkManager";
    private boolean isInit = false;
    private static int count = 0;

    private static KscSdkManager instance;
    static KscSdkManager getInstance() {
        if (instance == null) {
            synchronized (KscSdkManager.class) {
                if (instance == null) {
                    instance = new KscSdkManager();
                }
            }
        }
        return instance;
    }

    void initSdk(Context ctx,String appid) {
        // isInit is set only after init returns without throwing, so a failed attempt is retried
        // on the next call.
        if (!isInit) {
            try {
                KsyunApplication.getInstance().init(ctx, appid,true);
                isInit = true;
                log("Sdk initing");
            } catch (Exception e) {
                isInit = false;
                log("Sdk init faild: " + e.getMessage());
            }
        }
    }
    int getCount() {
        // Pre-increments a static counter: the first call returns 1 and the second returns 2,
        // shared across all callers.
        return ++count;
    }

    private void log(String msg) {
        DAULogger.LogDByDebug(TAG  + msg);
    }
}
