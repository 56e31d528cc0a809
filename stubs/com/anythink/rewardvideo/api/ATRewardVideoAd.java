package com.anythink.rewardvideo.api;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.FullscreenAd;

/**
 * Stand-in for the TopOn (AnyThink) SDK class ATRewardVideoAd, not the real SDK: loads from the
 * unit's fill; a show runs play start, click (when the fill says so), play end, reward and close.
 */
public class ATRewardVideoAd extends FullscreenAd {
    private ATRewardVideoExListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId, "RewardedVideo");
    }

    public static void entryAdScenario(String placementId, String scenario) {
        Log.d("TopOn", "rewarded entryAdScenario " + placementId + " scenario " + scenario);
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded(AdError error) {
        if (error != null) {
            listener.onRewardedVideoAdFailed(error);
        } else {
            listener.onRewardedVideoAdLoaded();
        }
    }

    @Override
    protected void play(ATAdInfo info, boolean click) {
        listener.onRewardedVideoAdPlayStart(info);
        if (click) {
            listener.onRewardedVideoAdPlayClicked(info);
        }
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
