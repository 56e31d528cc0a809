package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import adfill.AdFill;

/**
 * Stand-in for the TopOn (AnyThink) SDK class ATRewardVideoAd, not the real SDK: loads from the
 * unit's fill; a show runs play start, click (when the fill says so), play end, reward and close.
 */
public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoExListener listener;
    private AdFill fill;
    private boolean loading;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenario) {
        Log.d("TopOn", "rewarded entryAdScenario " + placementId + " scenario " + scenario);
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdFill loaded = AdFill.of(placementId);
        Log.d("TopOn", "rewarded load " + placementId + (loaded == null ? ": no fill" : ": ecpm " + loaded.ecpm));
        loading = true;
        AdFill.post(() -> {
            loading = false;
            fill = loaded;
            if (loaded == null) {
                listener.onRewardedVideoAdFailed(new AdError("204", "no fill"));
            } else {
                listener.onRewardedVideoAdLoaded();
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
            Log.d("TopOn", "rewarded show " + placementId + ": not ready");
            return;
        }
        boolean click = fill.click;
        ATAdInfo info = new ATAdInfo(fill, placementId, "RewardedVideo");
        fill = null;
        Log.d("TopOn", "rewarded show " + placementId);
        AdFill.post(() -> {
            listener.onRewardedVideoAdPlayStart(info);
            if (click) {
                listener.onRewardedVideoAdPlayClicked(info);
            }
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
