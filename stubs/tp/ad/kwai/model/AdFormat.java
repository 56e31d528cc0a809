package tp.ad.kwai.model;

/**
 * Stand-in for Kwai ad SDK enum AdFormat, not the real SDK: the ad formats the app loads. The
 * values follow the app's own analytics numbering (interstitial 1, rewarded 2).
 */
public enum AdFormat {
    REWARD(2),
    INTERSTITIAL(1);

    public final int value;

    AdFormat(int value) {
        this.value = value;
    }
}
