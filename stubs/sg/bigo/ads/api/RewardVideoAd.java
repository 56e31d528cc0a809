package sg.bigo.ads.api;

/**
 * Stand-in for Bigo Ads class RewardVideoAd, not the real SDK: a loaded rewarded video ad.
 * Loading, expiry and the show sequence are in BigoAd.
 */
public class RewardVideoAd extends BigoAd {
    RewardVideoAd(AdBid bid, boolean click) {
        super(bid, click);
    }

    public void setAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }
}
