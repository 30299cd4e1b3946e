// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (Pangle/CSJ), which cannot be had here: only
// the members the app calls (utils/ttad/TTAdUtils, StartActivity, InterlocutionActivity), written
// from those callers. No network: ads are plain local views, callbacks come through the main Looper.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    MediationSplashRequestInfo splashRequestInfo;

    MediationAdSlot() {}

    public static class Builder {
        private final MediationAdSlot s = new MediationAdSlot();

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) { s.splashRequestInfo = info; return this; }

        public MediationAdSlot build() { return s; }
    }
}
