package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

import adfill.AdFill;

/**
 * Stand-in for the AppLovin SDK class AppLovinSdk, not the real SDK: one instance whose
 * initialisation finishes on the main looper and gives the configuration.
 */
public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    private AppLovinSdkConfiguration configuration;

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    /** Null until initialisation has finished. */
    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isInitialized() {
        return configuration != null;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        Log.d("AppLovin", "initializeSdk");
        AdFill.post(() -> {
            configuration = new AppLovinSdkConfiguration();
            Log.d("AppLovin", "initialized, country " + configuration.getCountryCode());
            if (listener != null) {
                listener.onSdkInitialized(configuration);
            }
        });
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
