package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX class MaxNetworkResponseInfo, not the real SDK: one network's
 * response in a load.
 */
public class MaxNetworkResponseInfo {
    private final boolean bidding;

    MaxNetworkResponseInfo(boolean bidding) {
        this.bidding = bidding;
    }

    public boolean isBidding() {
        return bidding;
    }
}
