package com.anythink.interstitial.api;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.FullscreenAd;

/**
 * Stand-in for the TopOn (AnyThink) SDK class ATInterstitial, not the real SDK: loads from the
 * unit's fill; a show runs show, click (when the fill says so) and close.
 */
public class ATInterstitial extends FullscreenAd {
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId, "Interstitial");
    }

    public static void entryAdScenario(String placementId, String scenario) {
        Log.d("TopOn", "interstitial entryAdScenario " + placementId + " scenario " + scenario);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded(AdError error) {
        if (error != null) {
            listener.onInterstitialAdLoadFail(error);
        } else {
            listener.onInterstitialAdLoaded();
        }
    }

    @Override
    protected void play(ATAdInfo info, boolean click) {
        listener.onInterstitialAdShow(info);
        if (click) {
            listener.onInterstitialAdClicked(info);
        }
        listener.onInterstitialAdClose(info);
    }
}
