/*
 * Banner that takes the unit's fill on loadAd and posts the result. Load, attach and visibility
 * changes each call displayIfShown, which clears ad before posting its events, so an ad is
 * reported only once.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import adfill.AdFill;

/**
 * Stand-in for the AppLovin MAX class MaxAdView, not the real SDK: a banner that loads from the
 * unit's fill and shows a grey placeholder. Each loaded ad is displayed once, when it is on screen
 * (loaded while shown, or shown later): onAdDisplayed, onAdRevenuePaid, onAdClicked (if the fill
 * clicks).
 */
public class MaxAdView extends FrameLayout {
    private final String unitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;
    private boolean click;

    public MaxAdView(String unitId, Activity activity) {
        super(activity);
        this.unitId = unitId;
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.LTGRAY);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    /**
     * Only logs, unlike MAX, which applies the extra parameter to the banner.
     */
    public void setExtraParameter(String key, String value) {
        Log.d("AppLovin", "banner extra " + key + "=" + value);
    }

    public void stopAutoRefresh() {
        Log.d("AppLovin", "banner auto refresh stopped");
    }

    public void loadAd() {
        AdFill fill = AdFill.of(unitId);
        Log.d("AppLovin", "BANNER load " + unitId + (fill == null ? ": no fill" : ": " + fill.network + " eCPM " + fill.ecpm));
        AdFill.post(() -> {
            if (fill == null) {
                listener.onAdLoadFailed(unitId, new MaxError(204, "no fill"));
                return;
            }
            ad = new MaxAd(unitId, MaxAdFormat.BANNER, fill);
            click = fill.click;
            listener.onAdLoaded(ad);
            displayIfShown();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        displayIfShown();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        displayIfShown();
    }

    private void displayIfShown() {
        if (ad == null || !isShown()) {
            return;
        }
        MaxAd shown = ad;
        ad = null;
        boolean clicked = click;
        Log.d("AppLovin", "BANNER display " + unitId);
        AdFill.post(() -> {
            listener.onAdDisplayed(shown);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(shown);
            }
            if (clicked) {
                listener.onAdClicked(shown);
            }
        });
    }
}
