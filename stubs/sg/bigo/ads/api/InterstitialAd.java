package sg.bigo.ads.api;

/**
 * Stand-in for Bigo Ads class InterstitialAd, not the real SDK: a loaded interstitial ad.
 * Loading, expiry and the show sequence are in BigoAd.
 */
public class InterstitialAd extends BigoAd {
    InterstitialAd(AdBid bid, boolean click) {
        super(bid, click);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
