/*
 * Keeps the application context in a static field for the other helpers, and derives the version
 * code and dp-to-pixel sizes from it. init must run first, because every other member reads that
 * field.
 */
package com.fentario.milo;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Holds the application context, set once at start, and small device helpers.
 */
public class Util {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    public static String getVersionCode() {
        try {
            return "" + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dp2px(float dp) {
        // Adds 0.5 before truncating, so 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, cast to
        // 26.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5F);
    }
}
