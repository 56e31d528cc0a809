/*
 * Saves the time of the last interstitial show, in epoch milliseconds, to the app's shared
 * preferences file.
 */
package com.fentario.milo.util;

import android.content.Context;

import com.fentario.milo.Util;

public class AppDataUtil {
    //记录插屏展示时间
    public static void saveInterShowTime() {
        Util.getContext().getSharedPreferences("sp_name_new", Context.MODE_PRIVATE).edit()
                .putLong("interShowTime", System.currentTimeMillis()).apply();
    }
}
