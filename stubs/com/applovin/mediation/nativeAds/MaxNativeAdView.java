package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import adfill.AdFill;

/**
 * Stand-in for the AppLovin MAX class MaxNativeAdView, not the real SDK: the view of one loaded
 * native ad, a plain grey box 250 dp tall, which reports its impression when first attached to a
 * window.
 */
public class MaxNativeAdView extends FrameLayout {
    private Runnable impression;

    MaxNativeAdView(Context context, Runnable impression) {
        super(context);
        this.impression = impression;
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (250 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (impression != null) {
            AdFill.post(impression);
            impression = null;
        }
    }
}
