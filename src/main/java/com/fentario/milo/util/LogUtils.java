/*
 * Writes debug messages to Log.e under one tag. It also turns AppLovin MAX and TopOn ad details
 * into single log lines.
 */
package com.fentario.milo.util;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.fentario.milo.ConstantValue;

//调试日志，正式包不输出
public class LogUtils {
    private static final String TAG = "milo";

    public static void e(String msg) {
        // Every helper in this class goes through e, so none of them prints anything when
        // isRelease is true.
        if (!ConstantValue.isRelease) {
            Log.e(TAG, msg);
        }
    }

    public static void logMaxAd(String tag, MaxAd ad) {
        // Requires a non-null ad with a non-null format, because both are dereferenced while the
        // line is built.
        e(tag + " maxAd unit = " + ad.getAdUnitId() + " network = " + ad.getNetworkName()
                + " format = " + ad.getFormat().getLabel() + " revenue = " + ad.getRevenue());
    }

    public static void logMaxError(String tag, MaxError error) {
        e(tag + " maxError code = " + error.getCode() + " message = " + error.getMessage());
    }

    public static void printTopOnInfo(String tag, ATAdInfo info) {
        // The placement, network firm, ecpm, revenue and show id all come from one ATAdInfo, which
        // must not be null.
        e(tag + " topon placement = " + info.getTopOnPlacementId() + " networkFirmId = " + info.getNetworkFirmId()
                + " ecpm = " + info.getEcpm() + " revenue = " + info.getPublisherRevenue() + " showId = " + info.getShowId());
    }
}
