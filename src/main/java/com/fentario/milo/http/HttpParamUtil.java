/*
 * Collects device fields for requests: build and locale data with the SIM's country and operator,
 * the battery level with a charging flag, and the current Wi-Fi name. getSim and getChargeStatus
 * take their context from Util, so Util.init must have run first. getWifiName uses the context it
 * is given.
 */
package com.fentario.milo.http;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.fentario.milo.Util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

//请求的公共参数：设备、SIM 和电量信息
public class HttpParamUtil {

    public static Map<String, String> getSim() {
        TelephonyManager tm = (TelephonyManager) Util.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        Map<String, String> map = new HashMap<>();
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("language", Locale.getDefault().getLanguage());
        // Both SIM values come from TelephonyManager as they are; with no SIM they can be empty
        // text.
        map.put("simCountry", tm.getSimCountryIso());
        map.put("simOperator", tm.getSimOperatorName());
        return map;
    }

    public static Map<String, String> getChargeStatus() {
        BatteryManager bm = (BatteryManager) Util.getContext().getSystemService(Context.BATTERY_SERVICE);
        Map<String, String> map = new HashMap<>();
        // Capacity is the battery percentage as a whole number, stored as text such as "87".
        map.put("battery", "" + bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
        // The charging state is sent as "1" or "0", not as a boolean's text.
        map.put("charging", bm.isCharging() ? "1" : "0");
        return map;
    }

    /**
     * The SSID without its quotes, or "" when there is no Wi-Fi connection.
     */
    public static String getWifiName(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        // getSSID wraps a named network in double quotes, so "\"MyNet\"" becomes "MyNet".
        return info.getSSID().replace("\"", "");
    }
}
