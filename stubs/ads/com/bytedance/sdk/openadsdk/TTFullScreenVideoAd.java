// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (Pangle/CSJ), which cannot be had here: only
// the members the app calls (utils/ttad/TTAdUtils, StartActivity, InterlocutionActivity), written
// from those callers. No network: ads are plain local views, callbacks come through the main Looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A full-screen video ad. showFullScreenVideoAd covers the activity with a plain "AD" view and
 * reports onAdShow(); after VIDEO_MS the view goes away with onVideoComplete() then onAdClose().
 * A click on the view skips: onSkippedVideo() then onAdClose().
 */
public class TTFullScreenVideoAd {
    static final long VIDEO_MS = 3000;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        /**
         * This stub never calls onAdVideoBarClick; the SDK calls it when the ad's bar is clicked.
         */
        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;
    private final Handler handler = TTAdSdk.main();

    TTFullScreenVideoAd(AdSlot slot) { this.slot = slot; }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TextView cover = AdNativeImpl.adView(activity, "AD");
        decor.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onAdShow();
        Runnable complete = () -> {
            decor.removeView(cover);
            if (listener != null) {
                listener.onVideoComplete();
                listener.onAdClose();
            }
        };
        handler.postDelayed(complete, VIDEO_MS);
        cover.setOnClickListener(v -> {
            handler.removeCallbacks(complete);
            decor.removeView(cover);
            if (listener != null) {
                listener.onSkippedVideo();
                listener.onAdClose();
            }
        });
    }
}
