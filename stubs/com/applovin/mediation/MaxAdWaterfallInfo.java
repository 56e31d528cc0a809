package com.applovin.mediation;

import java.util.List;

/**
 * Stand-in for the AppLovin MAX class MaxAdWaterfallInfo, not the real SDK: the network responses
 * of a load.
 */
public class MaxAdWaterfallInfo {
    private final List<MaxNetworkResponseInfo> networkResponses;

    MaxAdWaterfallInfo(List<MaxNetworkResponseInfo> networkResponses) {
        this.networkResponses = networkResponses;
    }

    public List<MaxNetworkResponseInfo> getNetworkResponses() {
        return networkResponses;
    }
}
