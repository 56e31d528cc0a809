/*
 * Starts the TE analytics, TJ and AppLovin SDKs, and hands out the TE and TJ instances to callers.
 * uploadTj sends a named event through TJ.
 */
package com.fentario.milo.util;

import android.content.Context;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.applovin.sdk.AppLovinSdk;
import com.fentario.milo.Util;
import com.tj.sdk.TjSdk;

//三方 SDK 初始化：TE、TJ 和 AppLovin
public class InitSdkUtil {
    private static final String TE_APP_ID = "YOUR_TE_APP_ID";
    private static final String TJ_API_KEY = "YOUR_TJ_API_KEY";

    public static void init(Context context) {
        getTEInstance(context);
        getTjInstance();
        // The callback only logs the country code; nothing waits for this initialization to
        // finish.
        AppLovinSdk.getInstance(context).initializeSdk(configuration ->
                LogUtils.e("applovin init countryCode = " + configuration.getCountryCode()));
    }

    public static ThinkingAnalyticsSDK getTEInstance(Context context) {
        return ThinkingAnalyticsSDK.sharedInstance(context, TE_APP_ID);
    }

    public static TjSdk getTjInstance() {
        // Reads Util's context, so Util.init must already have run; AppActivity calls Util.init
        // before this.
        return TjSdk.getInstance(Util.getContext(), TJ_API_KEY);
    }

    public static void uploadTj(String eventName) {
        getTjInstance().eventWithName(eventName);
    }
}
