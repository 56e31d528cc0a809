package com.applovin.mediation.nativeAds;

/**
 * Stand-in for the AppLovin MAX class MaxNativeAd, not the real SDK: a native ad's assets. The
 * fill gives only the network, which is the advertiser; there is no media, title, body or button.
 */
public class MaxNativeAd {
    private final String advertiser;

    public MaxNativeAd(String advertiser) {
        this.advertiser = advertiser;
    }

    public float getMediaContentAspectRatio() {
        return 0f;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getTitle() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }
}
