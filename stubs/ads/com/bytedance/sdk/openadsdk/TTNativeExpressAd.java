// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (Pangle/CSJ), which cannot be had here: only
// the members the app calls (utils/ttad/TTAdUtils, StartActivity, InterlocutionActivity), written
// from those callers. No network: ads are plain local views, callbacks come through the main Looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A banner / native express ad: a plain "AD" view sized from the slot's express size (dp).
 * render() reports onRenderSuccess(view, widthDp, heightDp) later on the main thread, unless the ad
 * was destroyed meanwhile; the listener also hears onAdShow on attach and onAdClicked on a click. A long
 * press is the dislike gesture: onShow() then onSelected(0, reason, false).
 */
public class TTNativeExpressAd {
    static final int INTERACTION_TYPE = 1;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        /**
         * Never called in this stub; the SDK reports render failures here.
         */
        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    final AdSlot slot;
    private final TextView expressAdView;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private int slideIntervalMs;
    private boolean destroyed;
    private final Handler handler = TTAdSdk.main();

    TTNativeExpressAd(Context ctx, AdSlot slot) {
        this.slot = slot;
        expressAdView = AdNativeImpl.adView(ctx, "AD");
        float density = ctx.getResources().getDisplayMetrics().density;
        expressAdView.setLayoutParams(new ViewGroup.LayoutParams(
                slot.expressWidth > 0 ? Math.round(slot.expressWidth * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                slot.expressHeight > 0 ? Math.round(slot.expressHeight * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
        expressAdView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow(v, INTERACTION_TYPE);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {}
        });
        expressAdView.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, INTERACTION_TYPE);
        });
        expressAdView.setOnLongClickListener(v -> {
            if (dislike == null) return false;
            dislike.onShow();
            dislike.onSelected(0, "不感兴趣", false);
            return true;
        });
    }

    /**
     * Unused here; in the SDK it sets the banner's carousel interval.
     */
    public void setSlideIntervalTime(int intervalMs) { slideIntervalMs = intervalMs; }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) { this.listener = listener; }

    /**
     * The activity is ignored; the SDK shows its dislike dialog in it.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) { dislike = callback; }

    public View getExpressAdView() { return expressAdView; }

    public void render() {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onRenderSuccess(expressAdView, slot.expressWidth, slot.expressHeight);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        dislike = null;
    }
}
