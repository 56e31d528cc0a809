package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import adfill.AdFill;

import java.util.UUID;

/**
 * Stand-in for the TopOn (AnyThink) SDK class ATSDK, not the real SDK: init and the debug switches
 * only log; the test-mode device info is built from this device.
 */
public class ATSDK {

    public static void setNetworkLogDebug(boolean debug) {
        Log.d("TopOn", "setNetworkLogDebug " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.d("TopOn", "integrationChecking");
    }

    public static void init(Context context, String appId, String appKey) {
        Log.d("TopOn", "init appId=" + appId);
    }

    /** Hands the callback the device model and its Android id (a generated id when there is none). */
    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String info = "model=" + Build.MODEL + ", android_id="
                + (androidId != null ? androidId : UUID.randomUUID().toString());
        AdFill.post(() -> callback.deviceInfo(info));
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }
}
