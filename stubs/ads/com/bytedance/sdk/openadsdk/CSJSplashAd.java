// Stand-in for the ad SDK com.bytedance.sdk.openadsdk (Pangle/CSJ), which cannot be had here: only
// the members the app calls (utils/ttad/TTAdUtils, StartActivity, InterlocutionActivity), written
// from those callers. No network: ads are plain local views, callbacks come through the main Looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A splash ad: a full-size view reading "AD n" that counts down from COUNTDOWN_SECONDS once it is
 * attached to a window. Its listener hears onSplashAdShow on attach, onSplashAdClick on a click, and
 * onSplashAdClose(ad, type) once, when the countdown ends (CLOSE_COUNTDOWN) or on a click (CLOSE_CLICK).
 */
public class CSJSplashAd {
    static final int COUNTDOWN_SECONDS = 3;
    static final int CLOSE_CLICK = 1;
    static final int CLOSE_COUNTDOWN = 2;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    final AdSlot slot;
    private final TextView splashView;
    private SplashAdListener listener;
    private int remaining = COUNTDOWN_SECONDS;
    private boolean closed;
    private final Handler handler = TTAdSdk.main();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                splashView.setText("AD " + remaining);
                handler.postDelayed(this, 1000);
            } else {
                close(CLOSE_COUNTDOWN);
            }
        }
    };

    CSJSplashAd(Context ctx, AdSlot slot) {
        this.slot = slot;
        splashView = AdNativeImpl.adView(ctx, "AD " + remaining);
        splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (closed) return;
                if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
                handler.postDelayed(tick, 1000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(tick);
            }
        });
        splashView.setOnClickListener(v -> {
            if (closed) return;
            if (listener != null) listener.onSplashAdClick(this);
            close(CLOSE_CLICK);
        });
    }

    private void close(int type) {
        closed = true;
        handler.removeCallbacks(tick);
        if (listener != null) listener.onSplashAdClose(this, type);
    }

    public View getSplashView() { return splashView; }

    public void setSplashAdListener(SplashAdListener listener) { this.listener = listener; }
}
