package com.anythink.nativead.api;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

import adfill.AdFill;

/**
 * Stand-in for the TopOn (AnyThink) SDK class ATNative, not the real SDK: loads one native ad from
 * the unit's fill into its cache; getNativeAd takes it out, sized by the local extra.
 */
public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private AdFill fill;
    private boolean loading;
    private Map<String, Object> localExtra = new HashMap<>();

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenario) {
        Log.d("TopOn", "native entryAdScenario " + placementId + " scenario " + scenario);
    }

    /** Sizes the ads rendered later: "key_width" and "key_height" in px. */
    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        AdFill loaded = AdFill.of(placementId);
        Log.d("TopOn", "native load " + placementId + (loaded == null ? ": no fill" : ": ecpm " + loaded.ecpm));
        loading = true;
        AdFill.post(() -> {
            loading = false;
            fill = loaded;
            if (loaded == null) {
                listener.onNativeAdLoadFail(new AdError("204", "no fill"));
            } else {
                listener.onNativeAdLoaded();
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(fill != null, loading);
    }

    /** Takes the loaded ad out of the cache; null when there is none. */
    public NativeAd getNativeAd() {
        if (fill == null) {
            return null;
        }
        NativeAd ad = new NativeAd(new ATAdInfo(fill, placementId, "Native"), fill.click,
                (int) localExtra.getOrDefault("key_width", FrameLayout.LayoutParams.MATCH_PARENT),
                (int) localExtra.getOrDefault("key_height", FrameLayout.LayoutParams.MATCH_PARENT));
        fill = null;
        return ad;
    }
}
