package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX interface MaxRewardedAdListener, not the real SDK: rewarded ad
 * events.
 */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
