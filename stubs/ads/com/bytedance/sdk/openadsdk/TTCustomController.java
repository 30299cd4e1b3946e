// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (Pangle/CSJ), which cannot be had here: only
// the members the app calls (utils/ttad/TTAdUtils, StartActivity, InterlocutionActivity), written
// from those callers. No network: ads are plain local views, callbacks come through the main Looper.
package com.bytedance.sdk.openadsdk;

/** The app's answers on what device data the SDK may use; the defaults allow everything and supply no IDs. */
public class TTCustomController {
    public boolean isCanUsePhoneState() { return true; }

    public boolean isCanUseAndroidId() { return true; }

    public boolean isCanUseLocation() { return true; }

    public boolean isCanUsePermissionRecordAudio() { return true; }

    public boolean isCanUseWifiState() { return true; }

    public boolean isCanUseWriteExternal() { return true; }

    public String getAndroidId() { return null; }

    public String getDevOaid() { return null; }
}
