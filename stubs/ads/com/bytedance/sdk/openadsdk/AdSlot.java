// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (Pangle/CSJ), which cannot be had here: only
// the members the app calls (utils/ttad/TTAdUtils, StartActivity, InterlocutionActivity), written
// from those callers. No network: ads are plain local views, callbacks come through the main Looper.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/** One ad request as the app describes it. Express sizes are in dp, image sizes in px. */
public class AdSlot {
    String codeId;
    int imageWidth;
    int imageHeight;
    float expressWidth;
    float expressHeight;
    TTAdLoadType loadType = TTAdLoadType.LOAD;
    MediationAdSlot mediationAdSlot;
    boolean supportDeepLink;
    int orientation = TTAdConstant.VERTICAL;
    int adCount = 1;
    String userId;

    AdSlot() {}

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String codeId) { s.codeId = codeId; return this; }

        public Builder setImageAcceptedSize(int width, int height) { s.imageWidth = width; s.imageHeight = height; return this; }

        public Builder setExpressViewAcceptedSize(float width, float height) { s.expressWidth = width; s.expressHeight = height; return this; }

        public Builder setAdLoadType(TTAdLoadType type) { s.loadType = type; return this; }

        public Builder setMediationAdSlot(MediationAdSlot slot) { s.mediationAdSlot = slot; return this; }

        public Builder setSupportDeepLink(boolean support) { s.supportDeepLink = support; return this; }

        public Builder setOrientation(int orientation) { s.orientation = orientation; return this; }

        public Builder setAdCount(int count) { s.adCount = count; return this; }

        public Builder setUserID(String userId) { s.userId = userId; return this; }

        public AdSlot build() { return s; }
    }
}
