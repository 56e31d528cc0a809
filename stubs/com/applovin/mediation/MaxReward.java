package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX class MaxReward, not the real SDK: the reward of a completed
 * rewarded ad.
 */
public class MaxReward {
    private final int amount;
    private final String label;

    public MaxReward(int amount, String label) {
        this.amount = amount;
        this.label = label;
    }

    public int getAmount() {
        return amount;
    }

    public String getLabel() {
        return label;
    }
}
