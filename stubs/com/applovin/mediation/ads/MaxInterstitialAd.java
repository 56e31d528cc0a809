package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

/**
 * Stand-in for the AppLovin MAX class MaxInterstitialAd, not the real SDK: loads from the unit's
 * fill; a show runs onAdDisplayed, onAdRevenuePaid, onAdClicked (if the fill clicks), onAdHidden.
 */
public class MaxInterstitialAd extends FullscreenAd {

    public MaxInterstitialAd(String unitId, Activity activity) {
        super(unitId, MaxAdFormat.INTERSTITIAL);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
