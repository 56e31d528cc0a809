package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/** Stand-in for the TopOn (AnyThink) SDK class ATNativeAdView, not the real SDK: the frame a native ad renders into. */
public class ATNativeAdView extends FrameLayout {

    public ATNativeAdView(Context context) {
        super(context);
    }

    public ATNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the rendered ad. */
    public void destory() {
        Log.d("TopOn", "native ad view destroyed");
        removeAllViews();
    }
}
