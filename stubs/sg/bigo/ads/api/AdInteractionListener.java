package sg.bigo.ads.api;

/** Stand-in for Bigo Ads interface AdInteractionListener, not the real SDK: a show's events. */
public interface AdInteractionListener {
    void onAdError(AdError error);

    void onAdImpression();

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();
}
