package com.anythink.core.api;

import adfill.AdFill;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the TopOn (AnyThink) SDK class ATAdInfo, not the real SDK: the info of one shown ad,
 * built from its fill. The fill's network is the network firm id (e.g. "59"); eCPM is USD per
 * mille, so the publisher revenue of one impression is eCPM / 1000. Values the fill does not give
 * are empty or 0.
 */
public class ATAdInfo {
    private final AdFill fill;
    private final String placementId;
    private final String adFormat;
    private final String showId = UUID.randomUUID().toString();

    /** adFormat is "RewardedVideo", "Interstitial", "Native" or "Splash". */
    public ATAdInfo(AdFill fill, String placementId, String adFormat) {
        this.fill = fill;
        this.placementId = placementId;
        this.adFormat = adFormat;
    }

    public double getEcpm() {
        return fill.ecpm;
    }

    public double getPublisherRevenue() {
        return fill.ecpm / 1000;
    }

    public int getNetworkFirmId() {
        try {
            return Integer.parseInt(fill.network);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getAdsourceId() {
        return placementId + "_" + fill.network;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getTopOnAdFormat() {
        return adFormat;
    }

    public String getShowId() {
        return showId;
    }

    public String getCurrency() {
        return "USD";
    }

    public int getABTestId() { return 0; }
    public String getAdNetworkType() { return ""; }
    public int getAdsourceIndex() { return 0; }
    public double getBidFloor() { return 0; }
    public String getChannel() { return ""; }
    public String getCountry() { return ""; }
    public String getCustomRule() { return ""; }
    public int getDismissType() { return 0; }
    public int getEcpmLevel() { return 0; }
    public String getEcpmPrecision() { return ""; }
    public Map<String, Object> getExtInfoMap() { return null; }
    public Map<String, Object> getLocalExtra() { return null; }
    public String getNetworkPlacementId() { return ""; }
    public int getPlacementType() { return 0; }
    public String getRewardUserCustomData() { return ""; }
    public String getScenarioId() { return ""; }
    public String getScenarioRewardName() { return ""; }
    public int getScenarioRewardNumber() { return 0; }
    public int getSegmentId() { return 0; }
    public String getSharedPlacementId() { return ""; }
    public String getSubChannel() { return ""; }
    public String getTpBidId() { return ""; }
    public String getWaterfallId() { return ""; }
    public int isHeaderBiddingAdsource() { return 0; }
}
