package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import adfill.AdFill;

/**
 * Stand-in for the TopOn (AnyThink) SDK class ATSplashAd, not the real SDK: loads from the unit's
 * fill; a show puts a plain view into the container, reports show (and click when the fill says
 * so), and after a 5 second countdown removes the view and reports dismiss.
 */
public class ATSplashAd {
    private final String placementId;
    private final ATSplashExListener listener;
    private AdFill fill;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        AdFill loaded = AdFill.of(placementId);
        Log.d("TopOn", "splash load " + placementId + (loaded == null ? ": no fill" : ": ecpm " + loaded.ecpm));
        AdFill.post(() -> {
            fill = loaded;
            if (loaded == null) {
                listener.onNoAdError(new AdError("204", "no fill"));
            } else {
                listener.onAdLoaded(false);
            }
        });
    }

    public boolean isAdReady() {
        return fill != null;
    }

    public void show(Activity activity, ViewGroup container, String scenario) {
        if (fill == null) {
            Log.d("TopOn", "splash show " + placementId + ": not ready");
            return;
        }
        boolean click = fill.click;
        ATAdInfo info = new ATAdInfo(fill, placementId, "Splash");
        fill = null;
        Log.d("TopOn", "splash show " + placementId + " scenario " + scenario);
        View adView = new View(activity);
        container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AdFill.post(() -> {
            listener.onAdShow(info);
            if (click) {
                listener.onAdClick(info);
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                container.removeView(adView);
                listener.onAdDismiss(info, new ATSplashAdExtraInfo());
            }, 5000);
        });
    }
}
