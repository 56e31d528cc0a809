package tp.ad.kwai.model;

/** Stand-in for Kwai ad SDK interface ADListener, not the real SDK: the events of one ad unit. */
public interface ADListener {
    void OnAdLoaded(String unitId, KwaiAdInfo info);

    void OnAdLoadFailed(String unitId, ADError error);

    void OnAdClick(String unitId, KwaiAdInfo info);

    void OnAdShow(String unitId, KwaiAdInfo info);

    void OnAdShowFailed(String unitId, KwaiAdInfo info, ADError error);

    void OnAdClose(String unitId, KwaiAdInfo info);

    void OnAdReward(String unitId, KwaiAdInfo info);
}
