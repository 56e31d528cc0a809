package sg.bigo.ads.api;

/** Stand-in for Bigo Ads interface AdLoadListener, not the real SDK: the result of a load. */
public interface AdLoadListener<T> {
    void onError(AdError error);

    void onAdLoaded(T ad);
}
