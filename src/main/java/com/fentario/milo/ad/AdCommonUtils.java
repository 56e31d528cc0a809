/*
 * Turns ad lifecycle callbacks (load, load failure, show, click) into analytics reports sent along
 * two paths: a ThinkingAnalytics event built by uploadTE, and an asynchronous HTTP POST to the ad
 * server. That POST is either the load record, built by uploadAdRequest and sent by actionUpload,
 * or the show/click record, built and sent by uploadAction. Each public entry maps the adType
 * string ("splash", "inter", "rv", "feed", "banner") to a numeric format code 0 to 4. For load and
 * click it also picks an event name, and an unrecognised type leaves the name empty and the code
 * at -1. The methods share no mutable state, and the show/click record's reply can trigger a
 * follow-up report through InitSdkUtil.uploadTj when the server asks for it.
 */
package com.fentario.milo.ad;

import android.text.TextUtils;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.applovin.sdk.AppLovinSdk;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.fentario.milo.Util;
import com.fentario.milo.event.AdUploadResBean;
import com.fentario.milo.http.HttpClient;
import com.fentario.milo.http.HttpParamUtil;
import com.fentario.milo.http.RsaPhone;
import com.fentario.milo.http.bean.ResponseBean;
import com.fentario.milo.util.AdStatusUtil;
import com.fentario.milo.util.InitSdkUtil;
import com.fentario.milo.util.LogUtils;
import com.fentario.milo.util.SpUtil;
import com.fentario.milo.util.UserUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.okhttp3.Call;
import org.cocos2dx.okhttp3.Callback;
import org.cocos2dx.okhttp3.Request;
import org.cocos2dx.okhttp3.Response;
import org.cocos2dx.okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

//广告事件通用类
public class AdCommonUtils {
    //广告请求
    public static void uploadAdLoad(String adType, String revenue, String networkName) {
        // An adType outside the five known values keeps action empty, so uploadTE below returns
        // without tracking anything, while uploadAdRequest still posts the record with that raw
        // adType as detailtype.
        String action = "";
        int form = -1;
        if ("feed".equals(adType)) {
            action = "ad_load_native";
            form = 3;
        } else if ("rv".equals(adType)) {
            action = "ad_load_rv";
            form = 2;
        } else if ("inter".equals(adType)) {
            action = "ad_load_inter";
            form = 1;
        } else if ("banner".equals(adType)) {
            action = "ad_load_banner";
            form = 4;
        } else if ("splash".equals(adType)) {
            action = "ad_load_open";
            form = 0;
        }
        //TE
        uploadTE(action, revenue, networkName, -1, form, "");

        //Action
        uploadAdRequest(adType, true, "", "", networkName);
    }

    //广告加载失败
    public static void uploadLoadError(String adType, int code, String msg, String networkName) {
        // Uses the same mapping as uploadAdLoad, so a failed load is tracked under the same
        // ad_load_* event name, only without revenue; the ad-server record is where failure shows,
        // with param "0" and the int code sent as text, e.g. 204 becomes "204".
        String action = "";
        int form = -1;
        if ("feed".equals(adType)) {
            action = "ad_load_native";
            form = 3;
        } else if ("rv".equals(adType)) {
            action = "ad_load_rv";
            form = 2;
        } else if ("inter".equals(adType)) {
            action = "ad_load_inter";
            form = 1;
        } else if ("banner".equals(adType)) {
            action = "ad_load_banner";
            form = 4;
        } else if ("splash".equals(adType)) {
            action = "ad_load_open";
            form = 0;
        }
        //TE
        uploadTE(action, "", networkName, -1, form, "");
        //Action
        uploadAdRequest(adType, false, code + "", msg, networkName);
    }

    /**
     * Reports an impression: the TE event name is always ta_app_adrevenue and carries the position
     * and posId as ad unit, while the server record is sent with action type "exp".
     */
    public static void uploadAdShow(String adType, String revenue, String networkName, String rvType, String sceneId, String posId, String adId) {

        LogUtils.e("uploadAdShow adType:" + adType + "  adRevenue:" + revenue + " adNetworkName:" + networkName + " mRvType:" + rvType + " sceneId:" + sceneId + " posId:" + posId);

        // Position is decided by rvType before adType: a non-empty rvType gives 2 for the one
        // literal checked and 0 for anything else, even when adType is not "rv"; with no rvType
        // only "inter" gets 1, and every other case stays -1 so uploadTE omits adposition.
        int adPosition = -1;
        if (!TextUtils.isEmpty(rvType)) {
            if ("提现后视频".equals(rvType)) {
                adPosition = 2;
            } else {
                adPosition = 0;
            }
        } else if ("inter".equals(adType)) {
            adPosition = 1;
        }
        // Because the event name here is fixed, an unknown adType is still tracked, just with form
        // -1 and therefore no adformat key.
        int form = -1;
        if ("feed".equals(adType)) {
            form = 3;
        } else if ("rv".equals(adType)) {
            form = 2;
        } else if ("inter".equals(adType)) {
            form = 1;
        } else if ("banner".equals(adType)) {
            form = 4;
        } else if ("splash".equals(adType)) {
            form = 0;
        }

        //TE
        uploadTE("ta_app_adrevenue", revenue, networkName, adPosition, form, posId);
        //Action
        uploadAction(adType, "exp", networkName, revenue, posId, sceneId, true, adId);
    }

    /**
     * Click events use ad_click_* names with the same format codes as loading; the TE event gets
     * no position or unit id, while the server record receives posId as the unit.
     */
    public static void uploadAdClick(String adType, String revenue, String networkName, String sceneId, String posId, String adId) {
        String action = "";
        int form = -1;

        if ("inter".equals(adType)) {
            action = "ad_click_inter";
            form = 1;
        } else if ("feed".equals(adType)) {
            action = "ad_click_native";
            form = 3;
        } else if ("rv".equals(adType)) {
            action = "ad_click_rv";
            form = 2;
        } else if ("splash".equals(adType)) {
            action = "ad_click_open";
            form = 0;
        } else if ("banner".equals(adType)) {
            action = "ad_click_banner";
            form = 4;
        }
        //TE
        uploadTE(action, revenue, networkName, -1, form, "");
        //Action
        uploadAction(adType, "click", networkName, revenue, posId, sceneId, true, adId);
    }

    /**
     * Builds the load-attempt record; param is "1" for a fill and "0" for a failure, and on a fill
     * the error fields are sent as empty strings.
     */
    private static void uploadAdRequest(String adType, boolean status, String errCode, String errMsg, String adNetworkName) {
        Map<String, String> actionMap = new HashMap<>();
        actionMap.put("type", "reqad");
        actionMap.put("detailtype", adType);
        actionMap.put("networkname", adNetworkName);
        actionMap.put("param", status ? "1" : "0");
        actionMap.put("errorcode", errCode);
        actionMap.put("errorinfo", errMsg);
        actionUpload(actionMap);
    }

    /**
     * Fire-and-forget: failures are dropped and replies closed unread, and nothing is retried.
     */
    private static void actionUpload(Map<String, String> actionMap) {
        Request request = HttpClient.getPostRequest("/adserver/event", actionMap);
        HttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });
    }

    /**
     * Returns at once on an empty event name, which is how an unmapped adType is dropped. Optional
     * keys are added only when present: strings when non-empty, the two ints when zero or above,
     * so -1 means absent.
     */
    public static void uploadTE(String eventName, String revenue, String adNetworkName, int adPosition, int adForm, String adUnitId) {
        if (TextUtils.isEmpty(eventName)) return;

        // Only JSONException is caught; if a put fails the event is not tracked at all.
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(revenue)) {
                jsonObject.put("revenue", revenue);
            }
            if (!TextUtils.isEmpty(adNetworkName)) {
                jsonObject.put("networkname", adNetworkName);
            }
            if (adForm >= 0) {
                jsonObject.put("adformat", adForm);
            }
            if (adPosition >= 0) {
                jsonObject.put("adposition", adPosition);
            }
            if (!TextUtils.isEmpty(adUnitId)) {
                jsonObject.put("adunitid", adUnitId);
            }
            // The AppLovin country code is added only when both the instance and its configuration
            // are non-null; the country stored in SpUtil goes under a separate key.
            if (AppLovinSdk.getInstance(Util.getContext()) != null && AppLovinSdk.getInstance(Util.getContext()).getConfiguration() != null) {
                jsonObject.put("countrycode", AppLovinSdk.getInstance(Util.getContext()).getConfiguration().getCountryCode());
            }
            jsonObject.put("appcode", "and@FruitNew");
            String country = SpUtil.getCountry();
            if (!TextUtils.isEmpty(country)) {
                jsonObject.put("country", country);
            }
            ThinkingAnalyticsSDK thinkingAnalyticsSDK = InitSdkUtil.getTEInstance(Util.getContext());
            // flush after track asks the SDK to send queued events now instead of waiting for its
            // own batching.
            thinkingAnalyticsSDK.track(eventName, jsonObject);
            thinkingAnalyticsSDK.flush();
        } catch (JSONException e) {
        }
    }

    /**
     * SIM and charge-status maps are copied in first, so the explicit keys put after them win on
     * any clash. Revenue, unit id, ad id and WiFi name are passed through RsaPhone.jiami, while
     * sceneId, coordinates and the remaining fields go as plain strings.
     */
    private static void uploadAction(String adType, String actionType, String adNetworkName, String adRevenue, String adUnitId, String sceneId, boolean isBidding, String adId) {
        Map<String, String> sim = HttpParamUtil.getSim();
        Map<String, String> chargeStatus = HttpParamUtil.getChargeStatus();
        Map<String, String> actionMap = new HashMap<>();
        actionMap.putAll(sim);
        actionMap.putAll(chargeStatus);
        actionMap.put("adType", adType);
        actionMap.put("adPlatform", adNetworkName);
        actionMap.put("type", actionType);
        actionMap.put("em", RsaPhone.jiami(adRevenue));
        actionMap.put("apd", RsaPhone.jiami(adUnitId));
        actionMap.put("adid", RsaPhone.jiami(adId));
        actionMap.put("adReqBiddingType", isBidding ? "1" : "0");
        actionMap.put("userId", UserUtil.getUserId() + "");
        actionMap.put("adConfigId", "0");
        actionMap.put("downLoad", "y");
        actionMap.put("version", Util.getVersionCode());
        actionMap.put("sceneid", sceneId);
        //地理位置
        String lot = SpUtil.getLot();
        String lat = SpUtil.getLat();
        actionMap.put("lot", lot);
        actionMap.put("lat", lat);
        //WiFi
        String wifiName = HttpParamUtil.getWifiName(Util.getContext());
        actionMap.put("wi", RsaPhone.jiami(wifiName));

        Request request = HttpClient.getPostRequest("/adserver/adRecord", actionMap);
        HttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This check runs before the success test, so any reply that arrives, even an
                // error status, closes the scene through AdStatusUtil.onRvClose for an
                // interstitial impression from bigo or kwai; a network failure goes to onFailure
                // and skips it.
                if ("inter".equals(adType) && "exp".equals(actionType) && ("bigo".equals(adNetworkName) || "kwai".equals(adNetworkName))) {
                    if (!TextUtils.isEmpty(sceneId)) {
                        AdStatusUtil.onRvClose(sceneId, true);
                    }
                }
                if (response != null && response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // string() consumes the whole body, so it cannot be read a second time.
                        String json = body.string();
                        LogUtils.e("adActionUpload " + json);
                        ResponseBean<AdUploadResBean> bean = null;
                        // Malformed JSON is swallowed and leaves bean null, which the next check
                        // treats like a rejected reply.
                        try {
                            bean = new Gson().fromJson(json, new TypeToken<ResponseBean<AdUploadResBean>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                        }
                        // Only code 0 with non-null data whose upevent is 1 forwards eventname to
                        // InitSdkUtil.uploadTj; any other combination does nothing further.
                        if (bean != null && bean.getCode() == 0) {
                            AdUploadResBean adUploadResBean = bean.getData();
                            if (adUploadResBean != null) {
                                if (adUploadResBean.upevent == 1) {
                                    //通知到TJ
                                    InitSdkUtil.uploadTj(adUploadResBean.eventname);
                                }
                            }
                        }
                    }
                }
                // Closing here releases the connection whether or not the body was read.
                response.close();
            }
        });
    }


}
