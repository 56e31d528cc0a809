package com.anythink.core.api;

import android.app.Activity;
import android.util.Log;

import adfill.AdFill;

/**
 * Stand-in helper, not a TopOn (AnyThink) SDK class: what the rewarded video and interstitial
 * stand-ins share. A load takes the unit's fill; a show uses it up and runs the ad's callbacks.
 */
public abstract class FullscreenAd {
    private final String placementId;
    private final String format;
    private AdFill fill;
    private boolean loading;

    protected FullscreenAd(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    protected abstract void loaded(AdError error);

    protected abstract void play(ATAdInfo info, boolean click);

    public void load() {
        AdFill loaded = AdFill.of(placementId);
        Log.d("TopOn", format + " load " + placementId + (loaded == null ? ": no fill" : ": ecpm " + loaded.ecpm));
        loading = true;
        AdFill.post(() -> {
            loading = false;
            fill = loaded;
            loaded(loaded == null ? new AdError("204", "no fill") : null);
        });
    }

    public boolean isAdReady() {
        return fill != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(fill != null, loading);
    }

    public void show(Activity activity) {
        if (fill == null) {
            Log.d("TopOn", format + " show " + placementId + ": not ready");
            return;
        }
        boolean click = fill.click;
        ATAdInfo info = new ATAdInfo(fill, placementId, format);
        fill = null;
        Log.d("TopOn", format + " show " + placementId);
        AdFill.post(() -> play(info, click));
    }
}
