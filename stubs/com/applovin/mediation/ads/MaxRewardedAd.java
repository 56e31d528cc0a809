package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppLovin MAX class MaxRewardedAd, not the real SDK: one instance per unit,
 * loading from the unit's fill. A show runs onAdDisplayed, onAdRevenuePaid, onRewardedVideoStarted,
 * onAdClicked (if the fill clicks), onRewardedVideoCompleted, onUserRewarded, onAdHidden.
 */
public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String unitId) {
        super(unitId, MaxAdFormat.REWARDED);
    }

    public static MaxRewardedAd getInstance(String unitId, Activity activity) {
        return INSTANCES.computeIfAbsent(unitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void play(MaxAd shown, boolean clicked) {
        MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
        rewarded.onRewardedVideoStarted(shown);
        super.play(shown, clicked);
        rewarded.onRewardedVideoCompleted(shown);
        rewarded.onUserRewarded(shown, new MaxReward(1, ""));
    }
}
