/*
 * Reads and writes the app's settings in the shared preferences file "sp_name_new". AppDataUtil,
 * UserUtil and the tests' prefs() use that same file, so a value saved by one is seen by the
 * others.
 */
package com.fentario.milo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentario.milo.Util;

//应用的 SharedPreferences，未设置时为 ""、false、0
public class SpUtil {
    private static SharedPreferences getSp() {
        // Looks the file up again on every call. It needs Util.init to have run, because it reads
        // Util's context.
        return Util.getContext().getSharedPreferences("sp_name_new", Context.MODE_PRIVATE);
    }

    public static String getCountry() {
        // Each key must be stored with the type its getter reads; a key holding another type makes
        // SharedPreferences throw ClassCastException.
        return getSp().getString("country", "");
    }

    public static String getLot() {
        return getSp().getString("lot", "");
    }

    public static String getLat() {
        return getSp().getString("lat", "");
    }

    public static boolean isSplashFirst() {
        return getSp().getBoolean("splashFirst", false);
    }

    public static boolean isBlackUser() {
        return getSp().getBoolean("blackUser", false);
    }

    public static boolean isPlainapk() {
        return getSp().getBoolean("plainapk", false);
    }

    public static long getSplashAdShowTime() {
        return getSp().getLong("splashAdShowTime", 0);
    }

    public static void setSplashAdShowTime(long time) {
        // Stored exactly as given, so writer and reader must agree on the unit.
        getSp().edit().putLong("splashAdShowTime", time).apply();
    }

    //开屏间隔，单位秒
    public static int getSplashSep() {
        return getSp().getInt("splashSep", 0);
    }

    /**
     * An unset value and a stored 0 read the same here.
     */
    public static int getRiskType() {
        return getSp().getInt("riskType", 0);
    }
}
