package com.anythink.nativead.api;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

import adfill.AdFill;

/**
 * Stand-in for the TopOn (AnyThink) SDK class NativeAd, not the real SDK: one loaded express ad.
 * Rendering puts a plain ad view and a close button (content description "close") into the
 * ATNativeAdView; prepare reports the impression, and a click when the fill says so. Once
 * destroyed it reports nothing more.
 */
public class NativeAd {
    private final ATAdInfo info;
    private final boolean click;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean destroyed;

    NativeAd(ATAdInfo info, boolean click) {
        this.info = info;
        this.click = click;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public boolean isNativeExpress() {
        return true;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        view.removeAllViews();
        view.addView(new View(view.getContext()), FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        TextView close = new TextView(view.getContext());
        close.setText("×");
        close.setContentDescription("close");
        close.setOnClickListener(v -> {
            if (!destroyed) {
                dislikeListener.onAdCloseButtonClick(view, info);
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(48, 48, Gravity.TOP | Gravity.END));
        Log.d("TopOn", "native render " + info.getTopOnPlacementId());
    }

    public void prepare(ATNativeAdView view, ATNativePrepareExInfo prepareInfo) {
        AdFill.post(() -> {
            if (destroyed) {
                return;
            }
            Log.d("TopOn", "native impression " + info.getTopOnPlacementId());
            eventListener.onAdImpressed(view, info);
            if (click && !destroyed) {
                eventListener.onAdClicked(view, info);
            }
        });
    }

    public void destory() {
        Log.d("TopOn", "native ad destroyed " + info.getTopOnPlacementId());
        destroyed = true;
    }
}
