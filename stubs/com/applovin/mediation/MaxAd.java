package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.List;

import adfill.AdFill;

/**
 * Stand-in for the AppLovin MAX class MaxAd, not the real SDK: one loaded ad, built by the
 * stand-in loaders from the unit's fill. The fill's eCPM is a bid, so the waterfall holds one
 * bidding response.
 */
public class MaxAd {
    private static int loads;

    private final String adUnitId;
    private final MaxAdFormat format;
    private final AdFill fill;
    private final String creativeId;

    public MaxAd(String adUnitId, MaxAdFormat format, AdFill fill) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.fill = fill;
        this.creativeId = adUnitId + "-" + ++loads;
    }

    /** Revenue of one impression in USD: the fill's eCPM / 1000. */
    public double getRevenue() {
        return fill.ecpm / 1000;
    }

    public String getRevenuePrecision() {
        return "exact";
    }

    public String getNetworkName() {
        return fill.network;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    /** The project shows without a placement name. */
    public String getPlacement() {
        return null;
    }

    public String getNetworkPlacement() {
        return fill.network + "/" + adUnitId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getAdReviewCreativeId() {
        return fill.network + "-" + creativeId;
    }

    /** 320x50 for a banner, null for the other formats. */
    public AppLovinSdkUtils.Size getSize() {
        return format == MaxAdFormat.BANNER ? new AppLovinSdkUtils.Size(320, 50) : null;
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return new MaxAdWaterfallInfo(List.of(new MaxNetworkResponseInfo(true)));
    }

    public MaxNativeAd getNativeAd() {
        return format == MaxAdFormat.NATIVE ? new MaxNativeAd(fill.network) : null;
    }
}
