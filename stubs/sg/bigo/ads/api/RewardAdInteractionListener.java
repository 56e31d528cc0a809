package sg.bigo.ads.api;

/**
 * Stand-in for Bigo Ads interface RewardAdInteractionListener, not the real SDK: a rewarded show's
 * events.
 */
public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
