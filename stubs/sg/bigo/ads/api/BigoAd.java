package sg.bigo.ads.api;

import android.os.SystemClock;
import android.util.Log;

import java.util.function.BiFunction;

import adfill.AdFill;

/**
 * Stand-in helper for the Bigo Ads stand-ins, not the real SDK: what InterstitialAd and
 * RewardVideoAd share. An ad loads from the fill of its slot id, expires an hour after load or
 * once shown, and a show runs impression, opened, clicked (if the fill says click), rewarded
 * (rewarded ads only) and closed on the main looper.
 */
abstract class BigoAd {
    private static final long EXPIRY_MS = 60 * 60 * 1000L;

    private final AdBid bid;
    private final boolean click;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private boolean shown;
    AdInteractionListener listener;

    BigoAd(AdBid bid, boolean click) {
        this.bid = bid;
        this.click = click;
    }

    static <T> void load(String slotId, AdLoadListener<T> listener,
            BiFunction<AdBid, Boolean, T> ad) {
        AdFill fill = AdFill.of(slotId);
        Log.i("bigo", "load " + slotId + (fill == null ? ": no fill" : ": eCPM " + fill.ecpm));
        AdFill.post(() -> {
            if (fill == null) {
                listener.onError(new AdError(204, "no fill"));
            } else {
                listener.onAdLoaded(ad.apply(new AdBid(slotId, fill.ecpm), fill.click));
            }
        });
    }

    public AdBid getBid() {
        return bid;
    }

    public boolean isExpired() {
        return shown || SystemClock.elapsedRealtime() - loadedAt >= EXPIRY_MS;
    }

    public void show() {
        boolean expired = isExpired();
        shown = true;
        Log.i("bigo", (expired ? "show refused, expired: " : "show ") + bid.slotId);
        AdFill.post(() -> {
            if (expired) {
                listener.onAdError(new AdError(1004, "ad expired"));
                return;
            }
            listener.onAdImpression();
            listener.onAdOpened();
            if (click) {
                listener.onAdClicked();
            }
            if (this instanceof RewardVideoAd) {
                ((RewardAdInteractionListener) listener).onAdRewarded();
            }
            listener.onAdClosed();
        });
    }
}
