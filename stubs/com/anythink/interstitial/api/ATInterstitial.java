package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import adfill.AdFill;

/**
 * Stand-in for the TopOn (AnyThink) SDK class ATInterstitial, not the real SDK: loads from the
 * unit's fill; a show runs show, click (when the fill says so) and close.
 */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialExListener listener;
    private AdFill fill;
    private boolean loading;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenario) {
        Log.d("TopOn", "interstitial entryAdScenario " + placementId + " scenario " + scenario);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdFill loaded = AdFill.of(placementId);
        Log.d("TopOn", "interstitial load " + placementId + (loaded == null ? ": no fill" : ": ecpm " + loaded.ecpm));
        loading = true;
        AdFill.post(() -> {
            loading = false;
            fill = loaded;
            if (loaded == null) {
                listener.onInterstitialAdLoadFail(new AdError("204", "no fill"));
            } else {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return fill != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(fill != null, loading);
    }

    public void show(Activity activity) {
        if (fill == null) {
            Log.d("TopOn", "interstitial show " + placementId + ": not ready");
            return;
        }
        boolean click = fill.click;
        ATAdInfo info = new ATAdInfo(fill, placementId, "Interstitial");
        fill = null;
        Log.d("TopOn", "interstitial show " + placementId);
        AdFill.post(() -> {
            listener.onInterstitialAdShow(info);
            if (click) {
                listener.onInterstitialAdClicked(info);
            }
            listener.onInterstitialAdClose(info);
        });
    }
}
