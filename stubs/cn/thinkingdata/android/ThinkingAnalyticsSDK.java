package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the ThinkingData (TE) analytics SDK, not the real SDK: track() queues each event
 * and flush() "sends" the queue by logging it under the tag "TE".
 */
public class ThinkingAnalyticsSDK {
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
    private final String appId;
    private final List<String> queue = new ArrayList<>();

    private ThinkingAnalyticsSDK(String appId) {
        this.appId = appId;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        ThinkingAnalyticsSDK instance = instances.get(appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(appId);
            instances.put(appId, instance);
            Log.i("TE", "init " + appId);
        }
        return instance;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        queue.add(eventName + " " + properties);
        Log.i("TE", "track " + eventName + " " + properties);
    }

    public synchronized void flush() {
        for (String event : queue) {
            Log.i("TE", "flush " + appId + ": " + event);
        }
        queue.clear();
    }
}
