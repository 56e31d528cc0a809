package tp.ad.kwai.api;

import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import adfill.AdFill;
import tp.ad.kwai.model.ADError;
import tp.ad.kwai.model.ADListener;
import tp.ad.kwai.model.AdFormat;
import tp.ad.kwai.model.KwaiAdInfo;

/**
 * Stand-in for Kwai ad SDK class KwaiAD, not the real SDK. LoadAd keeps the listener per unit id
 * and loads from the unit's fill; ShowAd of a ready ad runs OnAdShow, OnAdClick (if the fill says
 * click), OnAdReward (REWARD only) and OnAdClose, else OnAdShowFailed. Callbacks run on the main
 * looper and a show consumes the ad.
 */
public class KwaiAD {
    private static KwaiAD instance;

    private final Map<String, ADListener> listeners = new HashMap<>();
    private final Map<String, KwaiAdInfo> ready = new HashMap<>();
    private final Map<String, Boolean> clicks = new HashMap<>();
    private int loads;

    public static synchronized KwaiAD getInstance() {
        if (instance == null) {
            instance = new KwaiAD();
        }
        return instance;
    }

    public void LoadAd(AdFormat format, String unitId, ADListener listener) {
        listeners.put(unitId, listener);
        AdFill fill = AdFill.of(unitId);
        Log.i("kwai", "load " + format + " " + unitId
                + (fill == null ? ": no fill" : ": eCPM " + fill.ecpm));
        if (fill == null) {
            AdFill.post(() -> listener.OnAdLoadFailed(unitId, error(204, "no fill")));
            return;
        }
        KwaiAdInfo info = new KwaiAdInfo();
        info.adformat = format;
        info.adNetwork = fill.network;
        info.adUnitId = unitId;
        info.country = Locale.getDefault().getCountry();
        info.id = unitId + "-" + ++loads;
        info.price = fill.ecpm;
        AdFill.post(() -> {
            ready.put(unitId, info);
            clicks.put(unitId, fill.click);
            listener.OnAdLoaded(unitId, info);
        });
    }

    public boolean IsReady(String unitId) {
        return ready.containsKey(unitId);
    }

    public void ShowAd(String unitId) {
        KwaiAdInfo info = ready.remove(unitId);
        Boolean click = clicks.remove(unitId);
        ADListener listener = listeners.get(unitId);
        Log.i("kwai", (info == null ? "show failed, not ready: " : "show ") + unitId);
        AdFill.post(() -> {
            if (info == null) {
                listener.OnAdShowFailed(unitId, null, error(2001, "ad not ready"));
                return;
            }
            listener.OnAdShow(unitId, info);
            if (click) {
                listener.OnAdClick(unitId, info);
            }
            if (info.adformat == AdFormat.REWARD) {
                listener.OnAdReward(unitId, info);
            }
            listener.OnAdClose(unitId, info);
        });
    }

    private static ADError error(int code, String desc) {
        ADError error = new ADError();
        error.code = code;
        error.desc = desc;
        return error;
    }
}
