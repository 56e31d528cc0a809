package com.tj.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the TJ attribution SDK, not the real SDK: one instance per API key that logs each
 * event it is given under the tag "TJ".
 */
public class TjSdk {
    private static TjSdk instance;
    private final String apiKey;

    private TjSdk(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TjSdk getInstance(Context context, String apiKey) {
        if (instance == null || !instance.apiKey.equals(apiKey)) {
            instance = new TjSdk(apiKey);
            Log.i("TJ", "init " + apiKey);
        }
        return instance;
    }

    public void eventWithName(String eventName) {
        Log.i("TJ", "event " + eventName);
    }

    public void eventAdImpression(String platform, JSONObject impression) {
        Log.i("TJ", "adImpression " + platform + " " + impression);
    }
}
