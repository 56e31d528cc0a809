/*
 * Each load posts a MaxNativeAdView carrying an impression closure, which runs on first attach and
 * checks the destroyed set.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.HashSet;
import java.util.Set;

import adfill.AdFill;

/**
 * Stand-in for the AppLovin MAX class MaxNativeAdLoader, not the real SDK: each load gives a new
 * MaxNativeAdView from the unit's fill. When that view is attached, the ad reports
 * onAdRevenuePaid, then onNativeAdClicked if the fill clicks, unless it was destroyed.
 */
public class MaxNativeAdLoader {
    private final String unitId;
    private final Context context;
    private final Set<MaxAd> destroyed = new HashSet<>();
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String unitId, Context context) {
        this.unitId = unitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        AdFill fill = AdFill.of(unitId);
        Log.d("AppLovin", "NATIVE load " + unitId + (fill == null ? ": no fill" : ": " + fill.network + " eCPM " + fill.ecpm));
        AdFill.post(() -> {
            if (fill == null) {
                listener.onNativeAdLoadFailed(unitId, new MaxError(204, "no fill"));
                return;
            }
            MaxAd ad = new MaxAd(unitId, MaxAdFormat.NATIVE, fill);
            listener.onNativeAdLoaded(new MaxNativeAdView(context, () -> {
                if (destroyed.contains(ad)) {
                    Log.d("AppLovin", "NATIVE " + ad.getCreativeId() + " destroyed, no impression");
                    return;
                }
                Log.d("AppLovin", "NATIVE impression " + ad.getCreativeId());
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                if (fill.click) {
                    listener.onNativeAdClicked(ad);
                }
            }), ad);
        });
    }

    /**
     * Only records the ad so that its impression is skipped, unlike MAX, which frees the ad's
     * resources.
     */
    public void destroy(MaxAd ad) {
        Log.d("AppLovin", "NATIVE destroy " + ad.getCreativeId());
        destroyed.add(ad);
    }
}
