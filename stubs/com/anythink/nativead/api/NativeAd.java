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
 * Rendering puts a plain ad view (of the ATNative's local extra size) and a close button (content description "close") into the
 * ATNativeAdView; prepare reports the impression, and a click when the fill says so. Once
 * destroyed it reports nothing more.
 */
public class NativeAd {
    private final ATAdInfo info;
    private final boolean click;
    private final int width;
    private final int height;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean destroyed;

    NativeAd(ATAdInfo info, boolean click, int width, int height) {
        this.info = info;
        this.click = click;
        this.width = width;
        this.height = height;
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
        view.addView(new View(view.getContext()), width, height);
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
