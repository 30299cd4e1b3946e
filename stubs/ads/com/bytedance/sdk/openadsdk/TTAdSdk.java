// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (Pangle/CSJ), which cannot be had here: only
// the members the app calls (utils/ttad/TTAdUtils, StartActivity, InterlocutionActivity), written
// from those callers. No network: ads are plain local views, callbacks come through the main Looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Entry point: init records the config, start reports success once init has run. */
public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    static volatile TTAdConfig config;
    static volatile Context context;

    private TTAdSdk() {}

    /** A fresh handler each time, so nothing holds a main Looper from an earlier (test) run. */
    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public static boolean init(Context ctx, TTAdConfig cfg) {
        context = ctx;
        config = cfg;
        return true;
    }

    /** success() on the main thread after init; fail(4000, ..) if init was never called. */
    public static void start(Callback callback) {
        main().post(() -> {
            if (config != null) {
                callback.success();
            } else {
                callback.fail(4000, "TTAdSdk.init has not been called");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
