// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (Pangle/CSJ), which cannot be had here: only
// the members the app calls (utils/ttad/TTAdUtils, StartActivity, InterlocutionActivity), written
// from those callers. No network: ads are plain local views, callbacks come through the main Looper.
package com.bytedance.sdk.openadsdk;

/** What the app configures; TTAdSdk.init keeps it. */
public class TTAdConfig {
    String appId;
    String appName;
    boolean useMediation;
    int titleBarTheme;
    boolean allowShowNotify;
    boolean debug;
    int[] directDownloadNetworkType;
    TTCustomController customController;
    boolean supportMultiProcess;

    TTAdConfig() {}

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder appId(String appId) { c.appId = appId; return this; }

        public Builder useMediation(boolean useMediation) { c.useMediation = useMediation; return this; }

        public Builder appName(String appName) { c.appName = appName; return this; }

        public Builder titleBarTheme(int theme) { c.titleBarTheme = theme; return this; }

        public Builder allowShowNotify(boolean allow) { c.allowShowNotify = allow; return this; }

        public Builder debug(boolean debug) { c.debug = debug; return this; }

        public Builder directDownloadNetworkType(int... types) { c.directDownloadNetworkType = types; return this; }

        public Builder customController(TTCustomController controller) { c.customController = controller; return this; }

        public Builder supportMultiProcess(boolean support) { c.supportMultiProcess = support; return this; }

        public TTAdConfig build() { return c; }
    }
}
