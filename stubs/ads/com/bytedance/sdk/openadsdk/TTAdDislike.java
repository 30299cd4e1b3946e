// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (Pangle/CSJ), which cannot be had here: only
// the members the app calls (utils/ttad/TTAdUtils, StartActivity, InterlocutionActivity), written
// from those callers. No network: ads are plain local views, callbacks come through the main Looper.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int index, String reason, boolean enforce);

        void onCancel();

        void onShow();
    }
}
