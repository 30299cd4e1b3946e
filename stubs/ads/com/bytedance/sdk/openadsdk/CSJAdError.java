// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (Pangle/CSJ), which cannot be had here: only
// the members the app calls (utils/ttad/TTAdUtils, StartActivity, InterlocutionActivity), written
// from those callers. No network: ads are plain local views, callbacks come through the main Looper.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() { return code; }

    public String getMsg() { return msg; }
}
