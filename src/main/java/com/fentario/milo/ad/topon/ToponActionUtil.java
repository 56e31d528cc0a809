/*
 * Reports TopOn ad loads, shows and clicks to the app server and through AdCommonUtils.uploadTE.
 * Load results are sent as small "reqad" maps to /adserver/event. Shows and clicks build a larger
 * record with device parameters and send it to /adserver/adRecord. The reply to that record can
 * ask for a follow-up InitSdkUtil.uploadTj call. Every request is queued without blocking on the
 * shared OkHttp client, and network failures are ignored. Each public method maps the ad names
 * "feed", "rv", "inter", "banner" and "splash" to numeric type codes on its own.
 */
package com.fentario.milo.ad.topon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.anythink.core.api.ATAdInfo;
import com.fentario.milo.ConstantValue;
import com.fentario.milo.Util;
import com.fentario.milo.ad.AdCommonUtils;
import com.fentario.milo.ad.ILRDUtil;
import com.fentario.milo.event.AdUploadResBean;
import com.fentario.milo.http.HttpClient;
import com.fentario.milo.http.HttpParamUtil;
import com.fentario.milo.http.RsaPhone;
import com.fentario.milo.http.bean.ResponseBean;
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

public class ToponActionUtil {

    /**
     * Fire-and-forget: a failed call does nothing, and a successful one is closed without its body
     * being read.
     */
    private static void actionUpload(Map<String,String> params) {
        Request request = HttpClient.getPostRequest("/adserver/event", params);
        HttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing releases the connection back to the client even though the reply is not
                // used.
                response.close();
            }
        });
    }

    /**
     * The result travels as "1" or "0" in param; a success passes empty strings for the error code
     * and info.
     */
    private static void uploadAdRequest(String adName, boolean isSuccess, String code, String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "reqad");
        map.put("detailtype", adName);
        map.put("param", isSuccess ? "1" : "0");
        map.put("errorcode", code);
        map.put("errorinfo", msg);
        actionUpload(map);
    }

    /**
     * The placement id is sent under "apd" and the ad source id under "adid". Keys put after the
     * putAll calls overwrite same-named keys from the sim and status maps.
     */
    private static void uploadAction(String advName, String actionType,
                                     String adNetworkName, String price, String placementId, String sceneid, boolean isBidding,String adSourceId) {
        // Status keys overwrite sim keys that have the same name, because they are added second.
        Map<String, String> simParams = HttpParamUtil.getSim();//基本参数
        Map<String, String> statusParams = HttpParamUtil.getChargeStatus();//手机状态
        Map<String, String> map = new HashMap<>();
        map.putAll(simParams);
        map.putAll(statusParams);
        map.put("adType", advName);
        map.put("adPlatform", adNetworkName);
        map.put("type", actionType);
        // price, placementId, adSourceId and the wifi name go through RsaPhone.jiami. lot and lat are
        // sent as read from SpUtil.
        map.put("em", RsaPhone.jiami(price));
        map.put("apd", RsaPhone.jiami(placementId));
        map.put("adid", RsaPhone.jiami(adSourceId));
        map.put("adReqBiddingType", isBidding ? "1" : "0");
        // The string concatenation turns the user id into text, as the map holds only strings.
        map.put("userId", "" + UserUtil.getUserId());
        map.put("adConfigId", "0");
        map.put("downLoad","y");
        map.put("version", Util.getVersionCode());
        map.put("sceneid", sceneid);
        String lot = SpUtil.getLot();
        String lat = SpUtil.getLat();
        map.put("lot", lot);
        map.put("lat", lat);
        String wifi = HttpParamUtil.getWifiName(Util.getContext());
        wifi = RsaPhone.jiami(wifi);
        map.put("wi", wifi);
        // Shows and clicks go to this endpoint, while load results go to /adserver/event in
        // actionUpload.
        Request request = HttpClient.getPostRequest("/adserver/adRecord", map);
        HttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The follow-up uploadTj runs only when all of these hold: HTTP success, a
                // non-empty body that parses, code 0 and upevent 1. The body string can be read
                // only once.
                if (response != null && response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String json = responseBody.string();
                        LogUtils.e("adActionUpload " + json);
                        ResponseBean<AdUploadResBean> responseBean = null;
                        // A malformed body leaves responseBean null, so parsing failures skip the
                        // follow-up and still reach the close below.
                        try {
                            responseBean = JSON.parseObject(json,
                                    new TypeReference<ResponseBean<AdUploadResBean>>() {});
                        } catch (JSONException e) {
                        }
                        if (responseBean != null && responseBean.getCode() == 0) {
                            AdUploadResBean uploadResBean = responseBean.getData();
                            // eventname from the reply is what gets passed on, so the server
                            // decides which event name uploadTj receives.
                            if (uploadResBean != null && uploadResBean.upevent == 1) {
                                //上报内部埋点
                                InitSdkUtil.uploadTj(uploadResBean.eventname);
                            }
                        }
                    }
                }
                // Closes the response after the checks, whether they passed or not.
                response.close();
            }
        });
    }

    /**
     * 广告请求成功
     *
     * @param advName 广告名称
     */
    public static void uploadAdLoad(String advName) {
        // A success sends empty error code and info, so the server tells success from failure only
        // by param.
        uploadAdRequest(advName, true, "", "");
        
        // Type codes are feed 3, rv 2, inter 1, banner 4 and splash 0. Any other name leaves
        // eventName empty and advType -1.
        String eventName = "";
        int advType = -1;
        if ("feed".equals(advName)) {
            eventName = "ad_load_native";
            advType = 3;
        } else if ("rv".equals(advName)) {
            eventName = "ad_load_rv";
            advType = 2;
        } else if ("inter".equals(advName)) {
            eventName = "ad_load_inter";
            advType = 1;
        } else if ("banner".equals(advName)) {
            eventName = "ad_load_banner";
            advType = 4;
        } else if ("splash".equals(advName)) {
            eventName = "ad_load_open";
            advType = 0;
        }
        // Load events send no price, source or placement, and the scene code is fixed at -1. For
        // example, "rv" gives ad_load_rv with type 2.
        AdCommonUtils.uploadTE(eventName, "", "", -1, advType, "");
    }

    /**
     * 广告请求失败
     *
     * @param advName   广告名称
     * @param errorCode 错误代码
     * @param msg       错误信息
     */
    public static void uploadAdLoadFailed(String advName, String errorCode, String msg) {
        // Failure uses the same event names as success, so uploadTE cannot tell them apart; only
        // the reqad map carries the result and error. For example, a splash timeout sends param
        // "0" with errorcode "-100", then ad_load_open with type 0.
        uploadAdRequest(advName, false, errorCode, msg);
        
        String eventName = "";
        int advType = -1;
        if ("feed".equals(advName)) {
            eventName = "ad_load_native";
            advType = 3;
        } else if ("rv".equals(advName)) {
            eventName = "ad_load_rv";
            advType = 2;
        } else if ("inter".equals(advName)) {
            eventName = "ad_load_inter";
            advType = 1;
        } else if ("banner".equals(advName)) {
            eventName = "ad_load_banner";
            advType = 4;
        } else if ("splash".equals(advName)) {
            eventName = "ad_load_open";
            advType = 0;
        }
        AdCommonUtils.uploadTE(eventName, "", "", -1, advType, "");
    }

    /**
     * 广告展示
     *
     * @param advName   广告名称
     * @param atAdInfo  topon广告信息
     * @param sceneName topon 打点的名称
     */
    public static void uploadAdShow(String advName, ATAdInfo atAdInfo, String sceneName) {

        // The full ad info is logged only for rewarded ads, and printToponInfo itself does nothing
        // in release builds.
        if ("rv".equals(advName)) {
            printToponInfo(atAdInfo);
        }

        int adPlatformCode = atAdInfo.getNetworkFirmId();

        String adSourceId = atAdInfo.getAdsourceId();

        String placementId = atAdInfo.getTopOnPlacementId();

        // The revenue is turned into text by string concatenation; uploadTE gets this text as is,
        // while uploadAction passes it through RsaPhone.jiami.
        String price = "" + atAdInfo.getPublisherRevenue();

        // Scene names must match exactly. Any other name, including the "splash" that
        // TopOnOpenManager passes, gives -1.
        int sceneCode = -1;
        if ("消除红包".equals(sceneName)) {
            sceneCode = 0;
        } else if ("消除大红包".equals(sceneName)) {
            sceneCode = 1;
        } else if ("倒计时宝箱".equals(sceneName)) {
            sceneCode = 2;
        } else if ("幸运糖果气泡".equals(sceneName)) {
            sceneCode = 3;
        } else if ("倒计时红包".equals(sceneName)) {
            sceneCode = 4;
        } else if ("任务观看视频".equals(sceneName)) {
            sceneCode = 5;
        } else if ("转盘抽奖".equals(sceneName)) {
            sceneCode = 6;
        } else if ("打卡签到".equals(sceneName)) {
            sceneCode = 7;
        }

        // Same type mapping as the load methods, so unknown names give -1 here as well.
        int advType = -1;
        if ("feed".equals(advName)) {
            advType = 3;
        } else if ("rv".equals(advName)) {
            advType = 2;
        } else if ("inter".equals(advName)) {
            advType = 1;
        } else if ("banner".equals(advName)) {
            advType = 4;
        } else if ("splash".equals(advName)) {
            advType = 0;
        }

        // Every ad type uses one revenue event name, and the type travels as advType.
        String eventName = "ta_app_adrevenue";

        // The argument order matches the load events: scene code, then ad-type code.
        AdCommonUtils.uploadTE(eventName, price, ILRDUtil.getTopOnAdSource(adPlatformCode), sceneCode, advType,
                placementId);

        // The raw sceneName is sent as sceneid, the bidding flag is always true, and "exp" marks a
        // show.
        uploadAction(advName, "exp", ILRDUtil.getTopOnAdSource(adPlatformCode), price, placementId, sceneName, true,adSourceId);
    }

    /**
     * 广告点击
     *
     * @param advName   广告名称
     * @param atAdInfo  topon广告信息
     * @param sceneName topon 打点的名称
     */
    public static void uploadAdClick(String advName, ATAdInfo atAdInfo, String sceneName) {

        // Unlike shows, clicks send no scene code and no placement id to uploadTE, though
        // uploadAction still gets the placement id.
        int adPlatformCode = atAdInfo.getNetworkFirmId();

        String adSourceId = atAdInfo.getAdsourceId();

        String price = "" + atAdInfo.getPublisherRevenue();

        String placementId = atAdInfo.getTopOnPlacementId();

        int advType = -1;

        String eventName = "";

        // Any unmatched name sends an empty event name and advType -1.
        if ("inter".equals(advName)) {
            advType = 1;
            eventName = "ad_click_inter";
        } else if ("feed".equals(advName)) {
            advType = 3;
            eventName = "ad_click_native";
        } else if ("rv".equals(advName)) {
            advType = 2;
            eventName = "ad_click_rv";
        } else if ("splash".equals(advName)) {
            advType = 0;
            eventName = "ad_click_open";
        } else if ("banner".equals(advName)) {
            advType = 4;
            eventName = "ad_click_banner";
        }

        // The scene argument is fixed at -1 for clicks, whatever sceneName holds.
        AdCommonUtils.uploadTE(eventName, price, ILRDUtil.getTopOnAdSource(adPlatformCode),
                -1, advType, "");
        // Same record as a show, with "click" as the action type.
        uploadAction(advName, "click", ILRDUtil.getTopOnAdSource(adPlatformCode), price, placementId, sceneName, true,adSourceId);
    }

    /**
     * Debug-only dump: it returns at once when ConstantValue.isRelease is set, and otherwise only
     * writes one log line.
     */
    private static void printToponInfo(ATAdInfo atAdInfo) {
        if (ConstantValue.isRelease) {
            return;
        }
        int abTestId = atAdInfo.getABTestId();
        String adNetworkType = atAdInfo.getAdNetworkType();
        String adSourceId = atAdInfo.getAdsourceId();
        int adSourceIndex = atAdInfo.getAdsourceIndex();
        double bidFloor = atAdInfo.getBidFloor();
        String channel = atAdInfo.getChannel();
        String country = atAdInfo.getCountry();
        String currency = atAdInfo.getCurrency();
        String customRule = atAdInfo.getCustomRule();
        int dismiss = atAdInfo.getDismissType();
        double ecpm = atAdInfo.getEcpm();
        int ecpmLevel = atAdInfo.getEcpmLevel();
        String ecpmPrecision = atAdInfo.getEcpmPrecision();
        int adPlatformCode = atAdInfo.getNetworkFirmId();
        String networkPlacementId = atAdInfo.getNetworkPlacementId();
        int placementType = atAdInfo.getPlacementType();
        String publisherRevenue = "" + atAdInfo.getPublisherRevenue();
        String rewardUserCustomData = atAdInfo.getRewardUserCustomData();
        String scenarioId = atAdInfo.getScenarioId();
        String scenarioRewardName = atAdInfo.getScenarioRewardName();
        int scenarioRewardNumber = atAdInfo.getScenarioRewardNumber();
        int segmentId = atAdInfo.getSegmentId();
        String sharePlacementId = atAdInfo.getSharedPlacementId();
        String showID = atAdInfo.getShowId();
        String subChannel = atAdInfo.getSubChannel();
        String topOnAdFormat = atAdInfo.getTopOnAdFormat();
        String topOnPlacementId = atAdInfo.getTopOnPlacementId();
        String tpBidId = atAdInfo.getTpBidId();
        String waterfallId = atAdInfo.getWaterfallId();
        // The SDK returns this flag as an int, so it is logged as a number rather than true or
        // false.
        int headerBiddingAdsource = atAdInfo.isHeaderBiddingAdsource();
        // All fields go into a single log entry so that one ad's details stay together in the log.
        LogUtils.e("topon atAdInfo abTestId:" + abTestId +
                " adNetworkType:" + adNetworkType +
                " adSourceId:" + adSourceId +
                " adSourceIndex:" + adSourceIndex +
                " bidFloor:" + bidFloor +
                " channel:" + channel +
                " country:" + country +
                " currency:" + currency +
                " customRule:" + customRule +
                " dismissType:" + dismiss +
                " ecpm:" + ecpm +
                " ecpmLevel:" + ecpmLevel +
                " ecpmPrecision:" + ecpmPrecision +
                " networkFirmId:" + adPlatformCode +
                " networkPlacementId:" + networkPlacementId +
                " placementType:" + placementType +
                " publisherRevenur:" + publisherRevenue +
                " rewardUserCustomData:" + rewardUserCustomData +
                " scenarioId:" + scenarioId +
                " scenarioRewardName:" + scenarioRewardName +
                " scenarioRewardNumber:" + scenarioRewardNumber +
                " segmentId:" + segmentId +
                " sharePlacementId:" + sharePlacementId +
                " showID：" + showID +
                " subChannel:" + subChannel +
                " topOnAdFormat:" + topOnAdFormat +
                " topOnPlacementId:" + topOnPlacementId +
                " tpBidId:" + tpBidId +
                " waterfallId:" + waterfallId+
                "  headerBiddingAdsource:"+headerBiddingAdsource);
    }

}
