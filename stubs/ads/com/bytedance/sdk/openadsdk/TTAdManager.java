// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (Pangle/CSJ), which cannot be had here: only
// the members the app calls (utils/ttad/TTAdUtils, StartActivity, InterlocutionActivity), written
// from those callers. No network: ads are plain local views, callbacks come through the main Looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {}

    /** ctx may be null (TTAdUtils passes its application before onTTAdInit): init's context is used then. */
    public TTAdNative createAdNative(Context ctx) {
        return new AdNativeImpl(ctx != null ? ctx : TTAdSdk.context);
    }
}
