/*
 * Loads and shows three kinds of ads through the ad SDK: reward video, interstitial and native
 * (feed) ads, all held in static fields shared by every caller. A server config fetched by
 * loadAdTypeConfig sets the mShow* flags, and showRv and showExpressAd check those flags before
 * showing anything. Each show path first checks for a ready cached ad; if there is none it starts
 * a load and returns, so a later call can succeed. After an ad is taken or played, the next one is
 * requested straight away. Native ads render into a caller-supplied view, whose measured size is
 * sent to the JavaScript side through JsbResponse.
 */
package com.fentario.milo.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.fentario.milo.ConstantValue;
import com.fentario.milo.R;
import com.fentario.milo.Util;
import com.fentario.milo.ad.ILRDUtil;
import com.fentario.milo.http.HttpClient;
import com.fentario.milo.http.bean.AdTypeBean;
import com.fentario.milo.http.bean.ExpressAdBean;
import com.fentario.milo.http.bean.ResponseBean;
import com.fentario.milo.util.AdStatusUtil;
import com.fentario.milo.util.LogUtils;
import com.fentario.milo.util.SpUtil;
import com.fentario.milo.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.JsbResponse;
import org.cocos2dx.okhttp3.Call;
import org.cocos2dx.okhttp3.Callback;
import org.cocos2dx.okhttp3.Request;
import org.cocos2dx.okhttp3.Response;
import org.cocos2dx.okhttp3.ResponseBody;

public class ToponCache {
    private static ATNative atNative;
    /**
     * Set here only by loadAdTypeConfig: each is true when its section of the server config is
     * present, and all five become false when the request fails.
     */
    public static boolean mShowRvAd, mShowNativeAd, mShowBanner, mShowChaping, mShowFullVideo;


    /**
     * Cleared before each reward video show and set by onReward; passed to AdStatusUtil.onRvClose
     * as the reward outcome.
     */
    private static boolean mRewardSuccess;

    private static ATRewardVideoAd mRewardVideoAd;

    private static ATInterstitial mInterAd;


    /**
     * Last parsed server config; the delayed feed show reads nativeAd.delaytime from it. It keeps
     * its old value when a response fails or cannot be parsed.
     */
    private static AdTypeBean adTypeBean;


    /**
     * Container the current native ad renders into; replaced by each public showExpressAd call and
     * nulled by dismissAd and the close button.
     */
    private static ATNativeAdView atNativeAdView;
    /**
     * Kept so countDownGetSize can remove the previous layout listener before adding a new one.
     */
    private static View.OnLayoutChangeListener sizeListener;
    /**
     * Scene string sent with reward video show and click reports.
     */
    private static String rvSceneId;
    /**
     * Scene string sent with feed show and click reports and used as the native ad scenario.
     */
    private static String feedScene;
    /**
     * Native ad currently shown; destroyed before it is replaced.
     */
    private static NativeAd mNativeAd;
    /**
     * One main-thread handler queues both delayed feed shows and size reports, so clearing it
     * drops both.
     */
    private static Handler mHandler;
    /**
     * Passed to AdStatusUtil.onRvClose as the type of the reward video being reported.
     */
    private static String mRvType;
    /**
     * Only read in rvInterReady, where it decides whether an "inter" type reports success.
     */
    private static boolean isRvInter;

    /**
     * Type and scene are stored before the flag check, so they change even when the show is
     * refused. When the config has no reward video section, this shows the loading toast and
     * returns without starting a load.
     */
    public static void showRv(Activity activity, String type, String sceneExtra) {
        rvSceneId = sceneExtra;
        mRvType = type;
        if (!mShowRvAd) {
            ToastUtil.showToast(activity.getResources().getString(R.string.rv_ad_loading));
            return;
        }

        // Reset so a reward from an earlier play cannot be reported as this play's result.
        mRewardSuccess = false;
        ATRewardVideoAd.entryAdScenario("YOUR_RV_PLACEMENT_ID", sceneExtra);

        // Only a ready cached ad is shown; otherwise the user sees a loading message (a debug text
        // outside release builds) and a load starts for the next try.
        if (mRewardVideoAd != null && mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity);
        } else {
            String noCacheStr = activity.getResources().getString(R.string.rv_ad_loading);
            if (ConstantValue.isRelease) {
                ToastUtil.showToast(noCacheStr);
            } else {
                ToastUtil.showDebugToast("没有缓存");
            }
            cacheRv(activity);
            LogUtils.e("showRv no cache ----- cacheRv ----");
        }
    }


    /**
     * Reports the reward video result to AdStatusUtil. Type "inter" reports success only when
     * isRvInter is set; any other type passes mRewardSuccess, which onReward sets to true just
     * before calling here.
     */
    private static void rvInterReady(String type) {
        LogUtils.e("rvInterReady = " + type);
        if ("inter".equals(type)) {
            if (isRvInter) {
                AdStatusUtil.onRvClose(mRvType, true);
            }
        } else {
            AdStatusUtil.onRvClose(mRvType, mRewardSuccess);
        }
    }


    /**
     * Counts reward video plays in shared preferences and shows a tip on every third play,
     * starting with the first. The stored count is checked before it is raised: counts 0, 3 and 6
     * show the tip, and the first play stores 1. Skipped when SpUtil.isPlainapk() is true.
     */
    private static void checkToast() {
        if (!SpUtil.isPlainapk()) {
            SharedPreferences sharedPreferences = Util.getContext().getSharedPreferences(
                    "sp_name_new", Context.MODE_PRIVATE);
            int rvCount = sharedPreferences.getInt("rvcount", 0);
            if (rvCount % 3 == 0) {
                ToastUtil.showToast(Util.getContext().getString(R.string.rv_count_tip));
            }
            // Pre-increment stores the raised count; apply writes it asynchronously.
            sharedPreferences.edit().putInt("rvcount", ++rvCount).apply();
        }
    }


    /**
     * Creates the handler on first use and returns the same one afterwards.
     */
    private static Handler getMainHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }


    /**
     * Tears down the feed ad: drops pending delayed shows and size reports, destroys the native ad
     * and its container, hides the view and forgets it, then re-fetches the config so the flags
     * are current for the next show.
     */
    public static void dismissAd() {
        getMainHandler().removeCallbacksAndMessages(null);
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        if (atNativeAdView != null) {
            atNativeAdView.destory();
            atNativeAdView.removeAllViews();
            atNativeAdView.setVisibility(View.GONE);
            atNativeAdView = null;
        }
        loadAdTypeConfig();
    }


    /**
     * Public entry for a feed ad; blacklisted users get nothing. The old container is torn down
     * and the new view and scene are stored before the flag check, so a refused call still makes
     * the new view the target. delayStr "1" shows after the configured delay; any other value
     * shows at once.
     */
    public static void showExpressAd(Context context, String delayStr, ATNativeAdView view, String scene) {
        if (SpUtil.isBlackUser()) {
            return;
        }
        if (atNativeAdView != null) {
            atNativeAdView.destory();
            atNativeAdView.removeAllViews();
            atNativeAdView.setVisibility(View.GONE);
            atNativeAdView = null;
        }
        feedScene = scene;
        atNativeAdView = view;
        // A blocked feed only triggers a config re-fetch, so a later call can succeed if the
        // server turns it back on.
        if (!mShowNativeAd) {
            //被屏蔽了重新加载一下
            loadAdTypeConfig();
            ToastUtil.showDebugToast("屏蔽原生广告");
            return;
        }
        // The re-fetch is asynchronous; this call still uses the flags and adTypeBean as they are
        // now.
        loadAdTypeConfig();
        int delayInt = 0;
        if ("1".equals(delayStr)) {
            // Without a config there is no delay value, so a delayed show is dropped rather than
            // shown at once.
            if (adTypeBean == null || adTypeBean.nativeAd == null) {
                return;
            }
            // delaytime is used as milliseconds by postDelayed; for example 2000 shows the ad two
            // seconds later.
            delayInt = adTypeBean.nativeAd.delaytime;
            // Clearing the queue first means only the latest delayed show runs; it also drops
            // pending size reports.
            getMainHandler().removeCallbacksAndMessages(null);
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showExpressAd(context);
                }
            }, delayInt);
        } else {
            showExpressAd(context);
        }


    }

    /**
     * Fetches the ad-type config by POST and updates the state on OkHttp's callback thread. A
     * failed request turns all five flags off. A non-success status, empty body, parse error or
     * non-zero code leaves flags and adTypeBean unchanged. A null data field sets adTypeBean to
     * null but leaves the flags.
     */
    public static void loadAdTypeConfig() {
        Request request = HttpClient.getPostRequest("/userReward/getAdType", null);
        HttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("loadAdTypeConfig fail = " + e.getMessage());
                mShowNativeAd = false;
                mShowRvAd = false;
                mShowBanner = false;
                mShowChaping = false;
                mShowFullVideo = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response != null && response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String json = body.string();
                        ResponseBean<AdTypeBean> responseBean = null;
                        try {
                            // A parse error is caught and leaves responseBean null, which skips
                            // the update below.
                            responseBean = JSON.parseObject(json, new TypeReference<ResponseBean<AdTypeBean>>() {
                            });
                        } catch (Exception e) {
                            ToastUtil.showDebugToast("JsonParseException ---");
                            LogUtils.e("Json Exception ----- e " + e.getMessage());
                        }
                        if (responseBean != null && responseBean.getCode() == 0) {
                            adTypeBean = responseBean.getData();
                            if (adTypeBean != null) {
                                // Each flag depends only on whether its section exists, not on
                                // what it contains.
                                mShowRvAd = adTypeBean.videoAd != null;
                                mShowNativeAd = adTypeBean.nativeAd != null;
                                mShowBanner = adTypeBean.banner != null;
                                mShowFullVideo = adTypeBean.fullad != null;
                                mShowChaping = adTypeBean.tabad != null;
                            }
                        }
                    }
                }
                // Closes the response whichever branch above was taken.
                response.close();
                LogUtils.e("mShowRvAd = " + mShowRvAd +
                        "  mShowNative = " + mShowNativeAd +
                        " showBanner = " + mShowBanner +
                        "  chaping = " + mShowChaping +
                        "  full = " + mShowFullVideo);
            }
        });
    }

    /**
     * Shows a ready native ad in atNativeAdView, using the application context when none is given.
     * If the loader does not exist yet or has no ready ad, this only starts a load and returns, so
     * the caller must try again later. With a ready ad it takes it, requests the next one, then
     * sets listeners, renders and prepares the view.
     */
    private static void showExpressAd(Context context) {
        if (SpUtil.isBlackUser()) {
            return;
        }
        if (context == null) {
            context = Util.getContext();
        }
        // Entered before the readiness checks, so the scenario is recorded even when nothing is
        // shown.
        ATNative.entryAdScenario("YOUR_NATIVE_PLACEMENT_ID", feedScene);
        if (atNative == null) {
            LogUtils.e("showToponNative  native is null");
            cacheTopOnNativeAd(context);
            return;
        }
        if (!atNative.checkAdStatus().isReady()) {
            LogUtils.e("showToponNative --------- native not ready ---");
            cacheTopOnNativeAd(context);
            return;
        }

        NativeAd nativeAd = atNative.getNativeAd();
        // Requested right after taking the ad so the following show can find one ready.
        cacheTopOnNativeAd(context);
        boolean isNull = nativeAd == null;
        LogUtils.e("showNativeAd ---  is NativeAd null = " + isNull);
        if (nativeAd != null) {

            if (mNativeAd != null) {
                mNativeAd.destory();
            }
            mNativeAd = nativeAd;
            mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    // An impression reports the show with the feed scene and, when the SDK passes
                    // a view, sends that view's size to the JavaScript side.
                    ToponActionUtil.uploadAdShow("feed", entity, feedScene);
                    ILRDUtil.uploadTopon(entity);

                    if (view != null) {
                        int width = view.getWidth();
                        int height = view.getHeight();
                        getAdContainerSize(width, height);
                        LogUtils.e("topon feed onAdImpressed ---- isTopOnNativeReady =   adContainer width = " + width + "  height = " + height);
                    }

                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    ToponActionUtil.uploadAdClick("feed", entity, feedScene);
                    LogUtils.e("topon feed onAdClicked ");

                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    LogUtils.e("topon feed onAdVideoStart ");

                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    LogUtils.e("topon feed onAdVideoEnd ");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {

                    LogUtils.e("topon feed onAdVideoProgress ");
                }

                @Override
                public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isSuccess) {
                    LogUtils.e("topon feed onDeeplinkCallback ----- b = " + isSuccess);
                }
            });


            // The close button tears down the ad and container like dismissAd, but without
            // clearing the handler or re-fetching the config.
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    if (mNativeAd != null) {
                        mNativeAd.destory();
                    }
                    if (atNativeAdView != null) {
                        atNativeAdView.destory();
                        atNativeAdView.removeAllViews();
                        atNativeAdView.setVisibility(View.GONE);
                        atNativeAdView = null;
                    }
                }
            });


            LogUtils.e("topon is native Express:" + mNativeAd.isNativeExpress());


            // prepareInfo is created inside the try; if that throws, prepare below runs with null.
            // Express ads render into the container first, and both kinds then go through prepare.
            ATNativePrepareExInfo prepareInfo = null;
            try {
                prepareInfo = new ATNativePrepareExInfo();
                if (mNativeAd.isNativeExpress()) {
                    mNativeAd.renderAdContainer(atNativeAdView, null);
                }
            } catch (Exception e) {
                LogUtils.e("show express Exception e: " + e.getMessage());
            }
            // Made visible before prepare; countDownGetSize then reports the size now and on later
            // layouts.
            atNativeAdView.setVisibility(View.VISIBLE);
            mNativeAd.prepare(atNativeAdView, prepareInfo);
            countDownGetSize();


        }

    }


    /**
     * Starts a native load only when no ad is ready and none is loading, so repeated calls do not
     * stack requests. Blacklisted users never load.
     */
    public static void cacheTopOnNativeAd(Context context) {
        if (SpUtil.isBlackUser()) {
            return;
        }
        // Each call also resets the requested ad size on the loader.
        ATNative topOnNative = getTopOnNativeInstance(context);
        if (topOnNative.checkAdStatus().isReady()) {
            return;
        }
        if (topOnNative.checkAdStatus().isLoading()) {
            return;
        }
        topOnNative.makeAdRequest();
    }



    /**
     * Creates the native loader once, with listeners that only report load success or failure, so
     * the first context passed is the one kept. Every call sets the requested size to the screen
     * width minus 10 dp on each side, at a 4:3 ratio. Example: a 1080 px screen where
     * Util.dp2px(10) is 30 gives width 1020 and height 765.
     */
    private static ATNative getTopOnNativeInstance(Context context) {
        if (atNative == null) {
            atNative = new ATNative(context, "YOUR_NATIVE_PLACEMENT_ID", new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    LogUtils.e("topon nativeLoad ------");
                    ToponActionUtil.uploadAdLoad("feed");
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    ToponActionUtil.uploadAdLoadFailed("feed", adError.getCode(), adError.getFullErrorInfo());
                    LogUtils.e("topon native loadFail:" + adError.getCode() + "   " + adError.getFullErrorInfo());
                }
            });


        }
        int padding = Util.dp2px(10.0F);
        int width = Util.getContext().getResources().getDisplayMetrics().widthPixels - padding * 2;
        // Integer division truncates; a width of 1021 gives height 765.
        int height = width * 3 / 4;

        Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("key_width", width);
        localExtras.put("key_height", height);
        atNative.setLocalExtra(localExtras);


        return atNative;

    }


    /**
     * Needs atNativeAdView to be non-null. The listener reads the static field rather than its
     * view argument, so after a teardown nulls the field the listener does nothing. Each call
     * replaces the layout listener of the call before.
     */
    private static void countDownGetSize() {

        // A width or height of zero means the view is not measured yet; the layout listener
        // reports the size once it is.
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();

        LogUtils.e("CClog atNativeAdView width = " + width + "   height = " + height);

        if (width > 0 && height > 0) {
            getAdContainerSize(width, height);
        }
        // Removes the listener only from the current container; a listener left on an earlier
        // container still reads the static field.
        atNativeAdView.removeOnLayoutChangeListener(sizeListener);
        sizeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (atNativeAdView != null) {
                    int width = atNativeAdView.getWidth();
                    int height = atNativeAdView.getHeight();

                    LogUtils.e("CClog atNativeAdView width = " + width + "   height = " + height);
                    if (width > 0 && height > 0) {
                        getAdContainerSize(width, height);
                    }
                }
            }
        };
        atNativeAdView.addOnLayoutChangeListener(sizeListener);

    }

    /**
     * Posts to the main thread, reads the display size from the window manager, and sends screen
     * and ad sizes as JSON to the JavaScript side under "obtainAdCallback". Because it goes
     * through the shared handler, a dismissAd or a new delayed show queued before it runs drops
     * the report.
     */
    private static void getAdContainerSize(final int adWidth, final int adHeight) {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Context context = Util.getContext();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metrics);
                int widthPixels = metrics.widthPixels;
                int heightPixels = metrics.heightPixels;

                ExpressAdBean expressAdBean = new ExpressAdBean(widthPixels, heightPixels, adWidth, adHeight);
                String size = JSON.toJSONString(expressAdBean);
                LogUtils.e("CClog getScreenSize size = " + size);
                JsbResponse.resp1("obtainAdCallback", size);
            }
        });

    }


    /**
     * Shows a ready interstitial; otherwise only starts a load, so nothing is shown on this call.
     * No server flag is checked, and the scenario is entered with an empty scene.
     */
    public static void showInter(Activity activity) {
        ATInterstitial.entryAdScenario("YOUR_INTER_PLACEMENT_ID", "");
        if (mInterAd != null && mInterAd.isAdReady()) {
            mInterAd.show(activity);
        } else {
            cacheInter(activity);
        }
    }


    /**
     * Creates the reward video object once, with a listener that reports reward, show, click and
     * load events; later calls reuse it and the first context passed. It then loads only when
     * nothing is ready or loading, so repeated calls do not stack requests.
     */
    public static void cacheRv(Context context) {
        if (mRewardVideoAd == null) {//Rewarded Video ID
            mRewardVideoAd = new ATRewardVideoAd(context, "YOUR_RV_PLACEMENT_ID");
            mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {

                @Override
                public void onReward(ATAdInfo entity) {
                    LogUtils.e("topon video onReward");
                    // Set before rvInterReady reads it, so the close report passes true.
                    mRewardSuccess = true;
                    rvInterReady("rv");
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    LogUtils.e("topon video onRewardedVideoAdPlayStart");
                    // Counts this play toward the every-third-play tip.
                    checkToast();
                    ToponActionUtil.uploadAdShow("rv", entity, rvSceneId);
                    ILRDUtil.uploadTopon(entity);
                    // Loads the next ad as soon as this one starts playing, so one can be ready
                    // after it closes.
                    mRewardVideoAd.load();
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    LogUtils.e("topon video onRewardedVideoAdPlayClicked");
                    ToponActionUtil.uploadAdClick("rv", entity, rvSceneId);

                }


                @Override
                public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {

                }

                @Override
                public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {

                }

                @Override
                public void onAgainReward(ATAdInfo entity) {

                }

                @Override
                public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo entity) {

                }

                @Override
                public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {

                }

                @Override
                public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    LogUtils.e("topon video load -----");
                    ToponActionUtil.uploadAdLoad("rv");
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    LogUtils.e("topon video onRewardedVideoAdFailed onRewardVideoAutoLoadFail    errorInfo:" + adError.getFullErrorInfo());
                    ToponActionUtil.uploadAdLoadFailed("rv", adError.getCode(), adError.getFullErrorInfo());
                }


                @Override
                public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkInfo) {

                }
            });
        }
        //get ad status
        ATAdStatusInfo atAdStatusInfo = mRewardVideoAd.checkAdStatus();
        //Ad is loading
        boolean isLoading = atAdStatusInfo.isLoading();
        if (!atAdStatusInfo.isReady() && !isLoading) {
            mRewardVideoAd.load();
        }
    }


    /**
     * Same pattern as cacheRv for interstitials: one object with a listener that reports load,
     * show and click events, and a load only when neither ready nor loading.
     */
    public static void cacheInter(Context context) {
        if (mInterAd == null) {
            mInterAd = new ATInterstitial(context, "YOUR_INTER_PLACEMENT_ID");
            mInterAd.setAdListener(new ATInterstitialExListener() {

                @Override
                public void onInterstitialAdLoaded() {
                    ToponActionUtil.uploadAdLoad("inter");
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    ToponActionUtil.uploadAdLoadFailed("inter", adError.getCode(), adError.getFullErrorInfo());
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                    LogUtils.e("topon inter onInterstitialAdClicked");

                    ToponActionUtil.uploadAdClick("inter", entity, "");

                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                    LogUtils.e("topon inter onInterstitialAdShow");

                    ToponActionUtil.uploadAdShow("inter", entity, "");
                    ILRDUtil.uploadTopon(entity);
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                    // Reloads after each close so the next showInter can find a ready ad.
                    mInterAd.load();
                }

                @Override
                public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {

                }

                @Override
                public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkInfo) {

                }
            });
        }
        //get ad status
        ATAdStatusInfo atAdStatusInfo = mInterAd.checkAdStatus();

        if (!atAdStatusInfo.isReady() && !atAdStatusInfo.isLoading()) {
            mInterAd.load();
        }
    }


}
