// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (Pangle/CSJ), which cannot be had here: only
// the members the app calls (utils/ttad/TTAdUtils, StartActivity, InterlocutionActivity), written
// from those callers. No network: ads are plain local views, callbacks come through the main Looper.
package com.bytedance.sdk.openadsdk;

/** Only passed to the app's block; it holds the slot it was loaded for. */
public class TTRewardVideoAd {
    /**
     * Unlike the SDK's reward ad, this one has no way to be shown.
     */
    final AdSlot slot;

    TTRewardVideoAd(AdSlot slot) { this.slot = slot; }
}
