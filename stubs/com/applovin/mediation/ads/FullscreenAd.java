package com.applovin.mediation.ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import adfill.AdFill;

/**
 * Part of the AppLovin MAX stand-in, not the real SDK: the load and show shared by the stand-in
 * MaxInterstitialAd and MaxRewardedAd. An ad loads from the unit's fill and a show consumes it.
 */
abstract class FullscreenAd {
    final String unitId;
    private final MaxAdFormat format;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;
    private boolean click;

    FullscreenAd(String unitId, MaxAdFormat format) {
        this.unitId = unitId;
        this.format = format;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        AdFill fill = AdFill.of(unitId);
        Log.d("AppLovin", format.getLabel() + " load " + unitId + (fill == null ? ": no fill" : ": " + fill.network + " eCPM " + fill.ecpm));
        AdFill.post(() -> {
            if (fill == null) {
                listener.onAdLoadFailed(unitId, new MaxError(204, "no fill"));
                return;
            }
            ad = new MaxAd(unitId, format, fill);
            click = fill.click;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    /**
     * Every display event fires in one posted run, so hidden follows displayed at once, whereas
     * real MAX reports hidden only when the user closes the ad.
     */
    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        Log.d("AppLovin", format.getLabel() + " show " + unitId + (shown == null ? ": not ready" : ""));
        boolean clicked = click;
        AdFill.post(() -> {
            if (shown == null) {
                listener.onAdDisplayFailed(null, new MaxError(-24, "ad not ready"));
                return;
            }
            listener.onAdDisplayed(shown);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(shown);
            }
            play(shown, clicked);
            listener.onAdHidden(shown);
        });
    }

    /** What happens between the revenue and the hide. */
    void play(MaxAd shown, boolean clicked) {
        if (clicked) {
            listener.onAdClicked(shown);
        }
    }
}
