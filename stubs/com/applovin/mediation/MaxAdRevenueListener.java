package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX interface MaxAdRevenueListener, not the real SDK: an impression's
 * revenue.
 */
public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
