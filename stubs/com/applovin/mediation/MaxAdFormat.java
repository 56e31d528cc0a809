package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX class MaxAdFormat, not the real SDK: the formats the project uses.
 */
public enum MaxAdFormat {
    REWARDED("REWARDED"),
    INTERSTITIAL("INTER"),
    BANNER("BANNER"),
    NATIVE("NATIVE");

    private final String label;

    MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
