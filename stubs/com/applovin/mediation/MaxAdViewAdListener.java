package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX interface MaxAdViewAdListener, not the real SDK: banner events.
 */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
