package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

import adfill.AdFill;

/**
 * Stand-in for the AppLovin MAX class MaxNativeAdView, not the real SDK: the view of one loaded
 * native ad, which reports its impression when first attached to a window.
 */
public class MaxNativeAdView extends FrameLayout {
    private Runnable impression;

    MaxNativeAdView(Context context, Runnable impression) {
        super(context);
        this.impression = impression;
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
