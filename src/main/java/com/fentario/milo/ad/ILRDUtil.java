/*
 * Reports ad impression revenue to two sinks at once: the Tj instance from InitSdkUtil through
 * eventAdImpression, and Firebase Analytics as an ad_impression event. There are three entry
 * points: one for an AppLovin MaxAd, one for a TopOn ATAdInfo, and one taking the values directly.
 * The first two build a detailed JSON object for Tj with a private converter, while Firebase gets
 * the same six parameter keys from every entry. The static FirebaseAnalytics field is reassigned
 * from the application context on each call before logging, so no init order is needed.
 */
package com.fentario.milo.ad;

import android.content.Context;
import android.os.Bundle;

import com.anythink.core.api.ATAdInfo;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fentario.milo.Util;
import com.fentario.milo.util.InitSdkUtil;
import com.fentario.milo.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

//广告展示收益上报（TJ 与 Firebase 的 ad_impression）
public class ILRDUtil {
    //Firebase
    private static FirebaseAnalytics mFirebaseAnalytics;

    //applovin
    public static void uploadAppLovin(MaxAd ad) {
        // Tj gets the full MaxAd details while Firebase gets a summary; revenue is passed as is
        // and labelled USD, since the currency here is fixed rather than read from the ad.
        LogUtils.logMaxAd("ILRDUtil", ad);
        //TJ上报
        InitSdkUtil.getTjInstance().eventAdImpression("applovin", convertAppLovinToJsonObject(Util.getContext(), ad));

        //firebase上报
        double revenue = ad.getRevenue();
        //firebaseAnalytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(Util.getContext());
        Bundle params = new Bundle();
        params.putString("ad_platform", "appLovin");
        params.putString("ad_source", ad.getNetworkName());
        // ad_format is the format's label, the same value the Tj object stores under format.
        params.putString("ad_format", ad.getFormat().getLabel());
        params.putString("ad_unit_name", ad.getAdUnitId());
        params.putDouble("value", revenue);
        params.putString("currency", "USD");

        //firebaseAnalytics
        mFirebaseAnalytics.logEvent("ad_impression", params);

    }

    //topon
    public static void uploadTopon(ATAdInfo adInfo) {
        // Unlike the AppLovin path, currency comes from the ad info, and ad_source is the name
        // mapped from the firm id, which is empty for an id getTopOnAdSource does not list.
        LogUtils.printTopOnInfo("ILRDUtil", adInfo);
        //TJ
        InitSdkUtil.getTjInstance().eventAdImpression("topon", convertToponToJsonObject(adInfo));
        //firebaseAnalytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(Util.getContext());
        Bundle params = new Bundle();
        params.putString("ad_platform", "topon");
        params.putString("ad_source", getTopOnAdSource(adInfo.getNetworkFirmId()));
        params.putString("ad_format", adInfo.getTopOnAdFormat());
        params.putString("ad_unit_name", adInfo.getTopOnPlacementId());
        params.putDouble("value", adInfo.getPublisherRevenue());
        params.putString("currency", adInfo.getCurrency());

        //firebaseAnalytics
        mFirebaseAnalytics.logEvent("ad_impression", params);
    }


    /**
     * Sends the caller's values with identical keys to both sinks, so Tj receives only these six
     * fields rather than the detail a converter would add.
     */
    public static void uploadAd(String adPlatform, String source, String format, String adUnitName, double value, String currency) {
        //Tj
        JSONObject jsonObject = new JSONObject();
        // org.json rejects a NaN or infinite double, so such a value stops filling at value and
        // leaves currency out of the Tj object, which is still sent; the Firebase bundle takes the
        // double unchecked.
        try {
            jsonObject.put("ad_platform", adPlatform);
            jsonObject.put("ad_source", source);
            jsonObject.put("ad_format", format);
            jsonObject.put("ad_unit_name", adUnitName);
            jsonObject.put("value", value);
            jsonObject.put("currency", currency);
        } catch (JSONException e) {

        }
        InitSdkUtil.getTjInstance().eventAdImpression(adPlatform, jsonObject);

        //firebaseAnalytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(Util.getContext());
        Bundle params = new Bundle();
        params.putString("ad_platform", adPlatform);
        params.putString("ad_source", source);
        params.putString("ad_format", format);
        params.putString("ad_unit_name", adUnitName);
        params.putDouble("value", value);
        params.putString("currency", currency);

        //firebaseAnalytics
        mFirebaseAnalytics.logEvent("ad_impression", params);

    }


    //将Topon的参数封装上报
    private static JSONObject convertToponToJsonObject(ATAdInfo info) {
        // Copies the TopOn ad info field by field; a JSONException is logged and the object is
        // returned with whatever keys were put before it, so the caller always gets a non-null
        // object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("network_firm_id", info.getNetworkFirmId());
            jsonObject.put("adsource_id", info.getAdsourceId()); // 广告源ID
            jsonObject.put("adsource_index", info.getAdsourceIndex());
            jsonObject.put("ecpm", info.getEcpm()); // 本次请求的ecpm

            jsonObject.put("is_header_bidding_adsource", info.isHeaderBiddingAdsource());// 是否是头部竞价广告源
            jsonObject.put("show_id", info.getShowId());
            jsonObject.put("publisher_revenue", info.getPublisherRevenue());// 开发者收益
            jsonObject.put("currency", info.getCurrency()); // 本次请求的货币单位，或开发者收益币种
            jsonObject.put("country", info.getCountry()); // 当前地区

            jsonObject.put("top_on_placement_id", info.getTopOnPlacementId());// 广告位ID
            jsonObject.put("top_on_ad_format", info.getTopOnAdFormat()); // 广告格式
            jsonObject.put("ecpm_precision", info.getEcpmPrecision());
            jsonObject.put("ad_network_type", info.getAdNetworkType());

            jsonObject.put("network_placement_id", info.getNetworkPlacementId()); // 广告源配置广告位ID

            jsonObject.put("ecpm_level", info.getEcpmLevel());

            jsonObject.put("segment_id", info.getSegmentId()); //人群包id

            jsonObject.put("scenario_id", info.getScenarioId()); //当前场景ID

            jsonObject.put("scenario_reward_name", info.getScenarioRewardName()); // 场景回调名称
            jsonObject.put("scenario_reward_number", info.getScenarioRewardNumber()); // 场景回调数量

            jsonObject.put("sub_channel", info.getSubChannel()); // 子渠道
            jsonObject.put("channel", info.getChannel()); // 渠道

            jsonObject.put("custom_rule", info.getCustomRule());  // 自定义规则
            jsonObject.put("reward_user_custom_data", info.getRewardUserCustomData());  // 激励回调自定义数据

        } catch (JSONException e) {
            LogUtils.e("convertToponException:" + e.getMessage());
        }
        return jsonObject;
    }

    //将applovin参数上报
    private static JSONObject convertAppLovinToJsonObject(Context context, MaxAd maxAd) {
        // The country code is fetched before any key is put; the object pairs revenue with a fixed
        // USD currency and adds the ad's unit, placement and creative details.
        JSONObject jsonObject = new JSONObject();
        try {
            String countryCode = AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
            LogUtils.e("countryCode:" + countryCode);

            jsonObject.put("revenue", maxAd.getRevenue());
            jsonObject.put("ad_revenue_currency", "USD");
            jsonObject.put("country", countryCode);

            jsonObject.put("network_name", maxAd.getNetworkName());
            jsonObject.put("ad_unit_id", maxAd.getAdUnitId());
            jsonObject.put("format", maxAd.getFormat().getLabel());
            jsonObject.put("placement", maxAd.getPlacement());
            jsonObject.put("network_placement", maxAd.getNetworkPlacement());
            jsonObject.put("creative_id", maxAd.getCreativeId());

            jsonObject.put("revenue_precision", maxAd.getRevenuePrecision());

        } catch (JSONException e) {
            LogUtils.e("convertAPpLovinToJsonObject Exception:" + e.getMessage());
        }
        return jsonObject;
    }

    /**
     * 广告网络 ID 转广告网络名称
     *
     * @param networkFirmType 广告网络 ID
     * @return 广告网络名称，未知时为空字符串
     */
    public static String getTopOnAdSource(int networkFirmType) {

        // Unlisted ids, such as the gaps 18, 20 and 27, fall through to default; for example 59
        // returns "Bigo" while 60 returns an empty string, which uploadTopon still sends as
        // ad_source.
        switch (networkFirmType) {
            case 1:
                return "Facebook(Meta)";
            case 2:
                return "Admob";

            case 3:
                return "Inmobi";
            case 4:
                return "Flurry";
            case 5:
                return "Applovin";
            case 6:
                return "Mintegral";
            case 7:
                return "Mopub";
            case 8:
                return "腾讯广告（GDT）";
            case 9:
                return "Chartboost";
            case 10:
                return "Tapjoy";
            case 11:
                return "Ironsource";
            case 12:
                return "UnityAds";
            case 13:
                return "Vungle";
            case 14:
                return "Adcolony";
            case 15:
                return "穿山甲（CSJ）";
            case 16:
                return "聚量传媒";
            case 17:
                return "Oneway";

            case 19:
                return "金山云";
            case 21:
                return "Appnext";
            case 22:
                return "百度Baidu";
            case 23:
                return "Nend";
            case 24:
                return "Maio";
            case 25:
                return "Start.io";
            case 26:
                return "SuperAwesome";

            case 28:
                return "快手";
            case 29:
                return "Sigmob";
            case 32:
                return "myTarget";
            case 33:
                return "Google Ad Manager";
            case 34:
                return "Yandex";
            case 35:
                return "交叉推广（MyOffer）";
            case 36:
                return "Ogury";
            case 37:
                return "Fyber";

            case 39:
                return "Huawei";
            case 40:
                return "Helium";
            case 45:
                return "Kidoz";
            case 49:
                return "米盟";
            case 50:
                return "Pangle";
            case 51:
                return "游可赢（Klevin）";
            case 58:
                return "PubNative";
            case 59:
                return "Bigo";
            case 66:
                return "TopOn Adx";
            default:
                return "";
        }
    }


}
