/*
 * Caches and shows AppLovin MAX, Bigo and Kwai ads, keeping all state in static fields shared
 * across activities. Each loader's callbacks store the price of the ad they hold in a revenue
 * field, where 0 means nothing usable, and the show methods compare those fields to pick the
 * highest-paying ad, then report a win or loss price to Bigo. loadAdTypeConfig fetches server
 * config that switches each ad kind on or off and picks the high- or low-value tier, which decides
 * which MAX units are loaded and compared. Show, click and revenue events go to AdCommonUtils and
 * ILRDUtil, reward outcomes go to AdStatusUtil, and native container sizes go to the script side
 * through JsbResponse.
 */
package com.fentario.milo.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.fentario.milo.AdConstant;
import com.fentario.milo.ConstantValue;
import com.fentario.milo.R;
import com.fentario.milo.Util;
import com.fentario.milo.ad.AdCommonUtils;
import com.fentario.milo.ad.ILRDUtil;
import com.fentario.milo.event.AdUploadResBean;
import com.fentario.milo.http.HttpClient;
import com.fentario.milo.http.HttpParamUtil;
import com.fentario.milo.http.RsaPhone;
import com.fentario.milo.http.bean.AdTypeBean;
import com.fentario.milo.http.bean.ExpressAdBean;
import com.fentario.milo.http.bean.ResponseBean;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.JsbResponse;
import org.cocos2dx.okhttp3.Call;
import org.cocos2dx.okhttp3.Callback;
import org.cocos2dx.okhttp3.Request;
import org.cocos2dx.okhttp3.Response;
import org.cocos2dx.okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

import tp.ad.kwai.api.KwaiAD;
import tp.ad.kwai.model.ADError;
import tp.ad.kwai.model.ADListener;
import tp.ad.kwai.model.AdFormat;
import tp.ad.kwai.model.KwaiAdInfo;

/**
 * Every member is static, so one set of loaders, prices and flags is shared by all activities that
 * call in, and the last caller's activity or container wins where one is stored.
 */
public class AdCacheUtil {

    /**
     * Shared by both MAX rewarded units: a failed load of either raises it and a successful load
     * of either resets it to 0, so one unit's backoff delay depends on the other's history too.
     */
    private static int retryAttempt;
    /**
     * Guard flags for the low-value and high-value MAX rewarded units; set just before loadAd and
     * cleared by that unit's onAdLoaded or onAdLoadFailed, so a second cache call while a load is
     * pending returns early.
     */
    private static boolean isRvLowLoading;
    private static boolean isRvLoading;
    private static MaxAdView mBannerAd;
    /**
     * Set when a Bigo ad is loaded and held, so the Bigo cache methods skip loading; cleared on
     * load error, close, expiry, a show error, and by bigoBiddingResult or bigoInterBiddingResult.
     */
    private static boolean isBigoInterReady;
    private static boolean isBigoRvLoading;
    private static boolean isBigoRvReady;
    private static boolean isInterFullSuccess;
    private static InterstitialAd mBigoInterAd;
    private static RewardVideoAd mBigoRvAd;
    /**
     * Container last passed to showExpressAd; showNativeAd fills it, countDownGetSize measures it
     * and destroyFeedAd detaches the shown view from it.
     */
    private static FrameLayout adContainer;
    /**
     * Price of the ad each source currently holds, on the scale MaxAd.getRevenue returns; 0 means
     * no priced ad is held. showRv, showInterFull, showExpressAd and isRvReady rank ads by
     * comparing these values directly.
     */
    private static double rvAdRevenue;
    private static double interAdRevenue;
    private static double nativeAdRevenue;
    private static double bannerAdRevenue;
    private static double rvLowAdRevenue;
    private static double interLowAdRevenue;
    /**
     * Bigo and Kwai prices are stored after dividing the SDK price by 1000 so they sit on the MAX
     * scale; bigoBiddingResult multiplies by 1000 again when reporting prices to Bigo.
     */
    private static double bigoRvRevenue;
    private static double bigoInterRevenue;
    private static double ksRvRevenue;
    private static double ksInterRevenue;
    /**
     * The two high-value units are created only for reqtype 3 users, the two low-value units for
     * every user. Each instance is created once on first use and reused for every later load and
     * show.
     */
    private static MaxRewardedAd maxRewardedAd;
    private static MaxRewardedAd maxLowRewardedAd;
    private static MaxInterstitialAd maxInterstitialAd;
    private static MaxInterstitialAd maxInterLowAd;
    private static MaxNativeAdLoader maxNativeAdLoader;
    private static MaxNativeAdView currentNativeAdView;
    /**
     * Loaded native views wait in the list, oldest first; the map keeps each view's MaxAd so
     * destroyFeedAd can destroy it later. Both are created by the first successful native load
     * callback.
     */
    private static List<MaxNativeAdView> nativeAdViewList;
    private static Map<MaxNativeAdView, MaxAd> cacheNativeMap;
    /**
     * These show flags are set by loadAdTypeConfig from which sections the server config holds;
     * they stay false until the first successful response and all drop to false after any failed
     * request.
     */
    private static boolean mShowRvAd;//是否展示激励视频广告
    private static boolean mShowBanner;
    private static boolean mShowChaping;//是否展示插屏广告
    private static boolean mShowFullVideo;//是否有全屏视屏广告
    private static boolean mShowNativeAd;//是否展示原生广告
    private static boolean mShowJump;
    /**
     * Last container size sent to the script side; a later layout reporting the same width and
     * height sends nothing.
     */
    private static int mAdWidth, mAdHeight;//广告容器宽高
    /**
     * Held so countDownGetSize can remove the previous listener before adding a new one, leaving
     * one listener on the container at a time.
     */
    private static View.OnLayoutChangeListener sizeListener;
    /**
     * Screen size read on first use inside getAdContainerSize and reused afterwards.
     */
    private static int mScreenWidth, mScreenHeight;
    /**
     * Created on first use by getMainHandler; dismissAd and showExpressAd clear every pending post
     * on it.
     */
    private static Handler mHandler;
    private static FrameLayout bannerContainer;
    /**
     * Scene of the last showRv call, attached to show and click uploads of reward-flow ads and to
     * the record sent by uploadRvInterExp.
     */
    private static String rvSceneId;
    private static String feedScene;
    private static String bannerSceneId;
    /**
     * Kept from the previous showRv call when a later call passes an empty type.
     */
    private static String mRvType;//激励视频的类型
    /**
     * Latest server config; null until the first successful response and kept after a failed
     * request. videoAd.reqtype equal to "3" puts the user in the high-value tier.
     */
    private static AdTypeBean adTypeBean;
    private static WeakReference<Activity> reference;
    private static WeakReference<Activity> mRvActivityInstance;
    private static WeakReference<Activity> mFeedActivityInstance;
    private static WeakReference<Activity> mInterActivityInstance;

    /**
     * Hides both containers, cancels a delayed showExpressAd that has not run yet, destroys the
     * shown native ad and refreshes the config in the background. The MaxAdView is only hidden, so
     * cacheBanner and showBanner reuse the same view later.
     */
    public static void dismissAd() {
        // Passing null removes every pending post on the shared handler, including a delayed
        // native show and a pending container size report.
        getMainHandler().removeCallbacksAndMessages(null);
        if (adContainer != null) {
            LogUtils.e("dismissExpress ------ ad");
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
            bannerContainer.removeAllViews();
        }
        if (mBannerAd != null) {
            mBannerAd.setVisibility(View.GONE);
        }

        destroyFeedAd();

        // Runs in the background, so only later show and cache calls see the refreshed flags.
        loadAdTypeConfig();
    }

    /**
     * One handler on the main looper serves all delayed and posted work here, which lets dismissAd
     * cancel it all at once.
     */
    private static Handler getMainHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }


    /**
     * Shows the cached native ad or the banner, whichever holds the higher price. With delaySecond
     * "1" the choice runs after a delay taken from nativeAd.delaytime when config is loaded, else
     * 1500 ms; any other value runs it now. When native ads are off only the config is refreshed.
     */
    public static void showExpressAd(Activity activity, String delaySecond, FrameLayout adContainerV, String scene,
                                     FrameLayout banner) {
        // The flag comes from the previous config response; the request started below only affects
        // later calls.
        if (!mShowNativeAd) {
            loadAdTypeConfig();
            return;
        }
        loadAdTypeConfig();
        feedScene = scene;
        // Stored before any delay so the delayed run, showNativeAd and countDownGetSize all use
        // this container.
        adContainer = adContainerV;
        if ("1".equals(delaySecond)) {
            int delayms = 1500;
            if (adTypeBean != null && adTypeBean.nativeAd != null) {
                delayms = adTypeBean.nativeAd.delaytime;
            }
            // A second call within the delay cancels the first one's pending show, so only the
            // latest call shows an ad.
            getMainHandler().removeCallbacksAndMessages(null);
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showExpressAd(activity, banner);
                }
            }, delayms);
        } else {
            showExpressAd(activity, banner);
        }
    }

    /**
     * Picks by current prices: native 0.02 against banner 0.01 shows native, while equal prices go
     * to the banner because native must be strictly higher. With neither priced, both loads start
     * and nothing is shown on this call.
     */
    private static void showExpressAd(Activity activity, FrameLayout banner) {
        LogUtils.e("MaxBidding showNative nativeAdRevenue = " + nativeAdRevenue + "  bannerAdRevenue = " + bannerAdRevenue);
        //同时存在原生和Banner的 price，展示价格高的
        if (bannerAdRevenue > 0 && nativeAdRevenue > 0) {
            if (nativeAdRevenue > bannerAdRevenue) {
                showNativeAd(activity);
            } else {
                showBanner(activity, banner, "");
            }
        } else if (nativeAdRevenue > 0) {
            showNativeAd(activity);
        } else if (bannerAdRevenue > 0) {
            showBanner(activity, banner, "");
        } else {
            // Nothing priced yet: start both loads so a later call has an ad to show.
            cacheNativeAd(activity);
            cacheBanner(activity, banner);
        }
    }

    /**
     * Takes the oldest cached native view, replaces the shown native ad with it and starts
     * reporting the container size. When nothing is cached it only asks for a load and leaves the
     * container as it was.
     */
    private static void showNativeAd(Activity activity) {
        MaxNativeAdView adView = getNativeAdView(activity);
        if (adView != null) {
            // The native ad shown before is destroyed as it is replaced.
            destroyFeedAd();
            currentNativeAdView = adView;
            LogUtils.e("showExpressAd ---------------- width = " + currentNativeAdView.getWidth() + " height = " + currentNativeAdView.getHeight() +
                    "  mWidth = " + currentNativeAdView.getMeasuredWidth() + " mHeight = " + currentNativeAdView.getMeasuredHeight());

            // The map lookup here only feeds the log line; the view is shown even when no MaxAd is
            // found for it.
            MaxAd ad = cacheNativeMap.get(currentNativeAdView);
            if (ad != null) {
                MaxNativeAd res = ad.getNativeAd();
                if (res != null) {
                    float ratio = res.getMediaContentAspectRatio();
                    String advertiser = res.getAdvertiser();
                    String body = res.getBody();
                    String callToAction = res.getCallToAction();
                    String title = res.getTitle();
                    LogUtils.e("nativeAd ratio = " + ratio + "  advertiser=" + advertiser + " body = " + body +
                            " title = " + title + "callToAction = " + callToAction);
                }
            }

            adContainer.setVisibility(View.VISIBLE);
            // Clears whatever the container held before, so it holds just the new native view.
            adContainer.removeAllViews();
            adContainer.addView(currentNativeAdView);
            // Report the size now if the container is already laid out, and again on each later
            // layout.
            countDownGetSize();
        } else {
            LogUtils.e("shoeExpressAd ----noExpress cacheNative ---------");
            cacheNativeAd(activity);
        }
    }

    /**
     * Pops the oldest cached view and asks cacheNativeAd to refill in both branches; returns null
     * when the list is empty or not yet created.
     */
    private static MaxNativeAdView getNativeAdView(Activity activity) {
        if (nativeAdViewList != null && nativeAdViewList.size() > 0) {
            // Removing before cacheNativeAd matters: that method loads only when the list is
            // empty, so taking the last view triggers the next load. Until it lands, native has no
            // price.
            MaxNativeAdView adView = nativeAdViewList.remove(0);
            if (nativeAdViewList.isEmpty()) {
                nativeAdRevenue = 0;
            }
            cacheNativeAd(activity);
            return adView;
        } else {
            cacheNativeAd(activity);
            return null;
        }
    }

    /**
     * Reports the container size to the script side now if it is already laid out, and again on
     * each later layout. Each call replaces the layout listener of the call before.
     */
    private static void countDownGetSize() {
        // Width and height read 0 before the first layout pass, so in that case the first report
        // comes from the listener instead.
        int width = adContainer.getWidth();
        int height = adContainer.getHeight();
        LogUtils.e("CClog adContainer width = " + width + "   height = " + height);
        if (width > 0 && height > 0) {
            getAdContainerSize(width, height);
        }

        //加一个监听
        adContainer.removeOnLayoutChangeListener(sizeListener);
        // Each layout change reads the size again; getAdContainerSize drops unchanged sizes, so
        // only real changes reach the script side.
        sizeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (adContainer != null) {
                    int w = adContainer.getWidth();
                    int h = adContainer.getHeight();

                    LogUtils.e("CClog adContainer width = " + w + "   height = " + h);
                    if (w > 0 && h > 0) {
                        getAdContainerSize(w, h);
                    }
                }
            }
        };
        adContainer.addOnLayoutChangeListener(sizeListener);
    }

    /**
     * Sends screen and container size as a JSON ExpressAdBean to the script callback
     * obtainAdCallback, skipping a size equal to the last one sent.
     */
    private static void getAdContainerSize(int adWidth, int adHeight) {
        if (mAdWidth == adWidth && mAdHeight == adHeight) {
            return;
        }
        // Posted to the shared main handler, so dismissAd or a later showExpressAd cancels a
        // report that has not run yet.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Screen metrics are read once through the application context and reused for
                // every later report.
                if (mScreenHeight <= 0 || mScreenWidth <= 0) {
                    WindowManager wm = (WindowManager) Util.getContext().getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(metrics);
                    mScreenWidth = metrics.widthPixels;
                    mScreenHeight = metrics.heightPixels;
                }
                mAdWidth = adWidth;
                mAdHeight = adHeight;
                // Example: a 1080 by 2340 screen with a 1080 by 300 container becomes one bean
                // holding all four numbers, serialized with fastjson.
                ExpressAdBean bean = new ExpressAdBean(mScreenWidth, mScreenHeight, adWidth, adHeight);
                String json = JSON.toJSONString(bean);
                LogUtils.e("CClog getScreenSize size = " + json);
                JsbResponse.resp1("obtainAdCallback", json);
            }
        });
    }

    /**
     * True while the ad opened by showRv is an interstitial, so interstitial callbacks attach
     * reward scene data and skip AdStatusUtil.onInterClose. showRv and showInterFull reset it to
     * false before choosing.
     */
    private static boolean isRvInter;

    /**
     * Shows the highest-priced held ad for a reward request. Sources are tried in a fixed order,
     * and one wins only if its price is positive and not below every later source's price, so ties
     * go to the earlier source. Kwai and Bigo candidates are picked on price alone, while MAX
     * candidates also need isReady. With nothing to show it toasts and starts every load through
     * cacheAd.
     */
    public static void showRv(Activity activity, String type, String scene) {
        LogUtils.e("showRv type = " + type + "  scene :" + scene);
        isRvInter = false;
        rvSceneId = scene;
        isShowRvImmediately = false;

        // Reward ads off, or config not yet loaded: only tell the user an ad is loading, without
        // starting any load.
        if (!mShowRvAd) {
            ToastUtil.showToast(activity.getResources().getString(R.string.rv_ad_loading));
            return;
        }

        if (!TextUtils.isEmpty(type)) {
            mRvType = type;
        }
        reference = new WeakReference<>(activity);

        // Reset before showing; reward callbacks set it, and rvInterReady passes it to
        // AdStatusUtil when the flow ends.
        mRewardSuccess = false;
        LogUtils.e("MaxBidding rvRevenue = " + rvAdRevenue + "  interRevenue = " + interAdRevenue
                + " ksRvRevenue = " + ksRvRevenue + " ksInterRevenue = " + ksInterRevenue
                + " bigoRvPrice:" + bigoRvRevenue + "  bigoInterPrice:" + bigoInterRevenue
        );

        //高价值用户
        if (adTypeBean != null && adTypeBean.videoAd != null && "3".equals(adTypeBean.videoAd.reqtype)) {
            //ks视频>=ks插屏>=max视频>=max插屏
            if (ksRvRevenue > 0 && ksRvRevenue >= ksInterRevenue
                    && ksRvRevenue >= bigoRvRevenue && ksRvRevenue >= bigoInterRevenue
                    && ksRvRevenue >= rvAdRevenue && ksRvRevenue >= interAdRevenue
                    && ksRvRevenue >= rvLowAdRevenue && ksRvRevenue >= interLowAdRevenue) {
                // High tier order: Kwai video, Kwai interstitial, Bigo video, Bigo interstitial,
                // MAX high video, MAX high interstitial, MAX low video, MAX low interstitial.
                // Example: Kwai video 0.010 and Bigo video 0.015 with all else 0 fails here and in
                // the Kwai interstitial branch, then wins in the Bigo video branch.
                ToastUtil.showDebugToast("高价值用户：竞价展示ks视频");
                showKsAd("8003051001");
                // After a Kwai, Bigo or MAX win in this flow, Bigo is told its auction result and
                // both Bigo ready flags are cleared.
                bigoBiddingResult();
            } else if (ksInterRevenue > 0
                    && ksInterRevenue >= bigoRvRevenue && ksInterRevenue >= bigoInterRevenue
                    && ksInterRevenue >= rvAdRevenue && ksInterRevenue >= interAdRevenue
                    && ksInterRevenue >= rvLowAdRevenue && ksInterRevenue >= interLowAdRevenue
            ) {
                ToastUtil.showDebugToast("高价值用户：竞价展示ks插屏");
                // Marks an interstitial shown for a reward request, so its callbacks upload with
                // rvSceneId and the reward-flow type instead of acting as a plain interstitial.
                isRvInter = true;
                showKsAd("8003051002");
                bigoBiddingResult();
            } else if (bigoRvRevenue > 0 && bigoRvRevenue >= bigoInterRevenue
                    && bigoRvRevenue >= rvAdRevenue && bigoRvRevenue >= interAdRevenue
                    && bigoRvRevenue >= rvLowAdRevenue && bigoRvRevenue >= interLowAdRevenue
            ) {
                ToastUtil.showDebugToast("高价值用户：竞价展示bigo视频");
                showBigoRv(activity);
                bigoBiddingResult();
            } else if (bigoInterRevenue > 0 && bigoInterRevenue >= rvAdRevenue
                    && bigoInterRevenue >= interAdRevenue
                    && bigoInterRevenue >= rvLowAdRevenue && bigoInterRevenue >= interLowAdRevenue) {
                ToastUtil.showDebugToast("高价值用户：竞价展示bigo插屏");
                isRvInter = true;
                showBigoInter();
                if (mBigoInterAd != null && mBigoInterAd.getBid() != null) {
                    mBigoInterAd.getBid().notifyWin(bigoInterRevenue, "");
                }
                bigoBiddingResult();
            } else if (maxRewardedAd != null && maxRewardedAd.isReady()
                    && rvAdRevenue > 0 && rvAdRevenue >= interAdRevenue
                    && rvAdRevenue >= rvLowAdRevenue && rvAdRevenue >= interLowAdRevenue
            ) {
                ToastUtil.showDebugToast("高价值用户：竞价展示高价值视频");
                //显示原本的
                maxRewardedAd.showAd();
                bigoBiddingResult();
            } else if (maxInterstitialAd != null && maxInterstitialAd.isReady()
                    && interAdRevenue > 0
                    && interAdRevenue >= rvLowAdRevenue && interAdRevenue >= interLowAdRevenue
            ) {
                ToastUtil.showDebugToast("高价值用户：竞价展示高价值插屏");
                isRvInter = true;
                //显示原本的
                maxInterstitialAd.showAd();
                bigoBiddingResult();
            } else if (maxLowRewardedAd != null && maxLowRewardedAd.isReady() && rvLowAdRevenue > 0 && rvLowAdRevenue >= interLowAdRevenue) {
                ToastUtil.showDebugToast("高价值用户：竞价展示低价值视频");
                maxLowRewardedAd.showAd();
                bigoBiddingResult();
            } else if (interLowAdRevenue > 0) {
                ToastUtil.showDebugToast("高价值用户：竞价展示低价值插屏");
                //显示原本的
                isRvInter = true;
                if (maxInterLowAd != null && maxInterLowAd.isReady()) {
                    maxInterLowAd.showAd();
                }
            } else {
                // Fallback when no source qualifies: release builds show the loading string, other
                // builds a debug toast; then every reward-flow load starts.
                String tipStr = activity.getResources().getString(R.string.rv_ad_loading);
                if (ConstantValue.isRelease) {
                    ToastUtil.showToast(tipStr);
                } else {
                    ToastUtil.showDebugToast("高价值用户：没有缓存");
                }
                LogUtils.e("showRv no cache ----- cacheRv ----");
                cacheAd(activity);
            }
        } else {
            //ks视频>ks插屏>max 低价值视频>max低价值插屏
            if (ksRvRevenue > 0 && ksRvRevenue >= ksInterRevenue
                    && ksRvRevenue >= bigoRvRevenue && ksRvRevenue >= bigoInterRevenue
                    && ksRvRevenue >= rvLowAdRevenue && ksRvRevenue >= interLowAdRevenue
            ) {
                // Low tier uses the same order without the two high-value MAX units, whose prices
                // cacheRvCache and cacheInterFullAd set to 0 for these users when called.
                ToastUtil.showDebugToast("低价值用户：竞价展示ks视频");
                showKsAd("8003051001");
                bigoBiddingResult();
            } else if (ksInterRevenue > 0
                    && ksInterRevenue >= bigoRvRevenue && ksInterRevenue >= bigoInterRevenue
                    && ksInterRevenue >= rvLowAdRevenue && ksInterRevenue >= interLowAdRevenue
            ) {
                ToastUtil.showDebugToast("低价值用户：竞价展示ks插屏");
                isRvInter = true;
                showKsAd("8003051002");
                bigoBiddingResult();
            } else if (bigoRvRevenue > 0 && bigoRvRevenue >= bigoInterRevenue
                    && bigoRvRevenue >= rvLowAdRevenue && bigoRvRevenue >= interLowAdRevenue
            ) {
                ToastUtil.showDebugToast("低价值用户：竞价展示bigo视频");
                showBigoRv(activity);
                bigoBiddingResult();
            } else if (bigoInterRevenue > 0
                    && bigoInterRevenue >= rvLowAdRevenue && bigoInterRevenue >= interLowAdRevenue) {
                ToastUtil.showDebugToast("低价值用户：竞价展示bigo插屏");
                isRvInter = true;
                showBigoInter();
                if (mBigoInterAd != null && mBigoInterAd.getBid() != null) {
                    mBigoInterAd.getBid().notifyWin(bigoInterRevenue, "");
                }
                bigoBiddingResult();
            } else if (maxLowRewardedAd != null && maxLowRewardedAd.isReady() && rvLowAdRevenue > 0 && rvLowAdRevenue >= interLowAdRevenue) {
                ToastUtil.showDebugToast("低价值用户：竞价展示低价值视频");
                maxLowRewardedAd.showAd();
                bigoBiddingResult();
            } else if (maxInterLowAd != null && maxInterLowAd.isReady() && interLowAdRevenue > 0) {
                ToastUtil.showDebugToast("低价值用户：竞价展示低价值插屏");
                isRvInter = true;
                maxInterLowAd.showAd();
                bigoBiddingResult();
            } else {
                String tipStr = activity.getResources().getString(R.string.rv_ad_loading);
                if (ConstantValue.isRelease) {
                    ToastUtil.showToast(tipStr);
                } else {
                    ToastUtil.showDebugToast("低价值用户：没有缓存");
                }
                LogUtils.e("showRv no cache ----- cacheRv ----");
                cacheAd(activity);
            }
        }
    }

    /**
     * Reports Bigo's auction outcome after a reward-flow show. If a Bigo video or interstitial
     * holds the top price among the high-value MAX and Kwai prices, it gets notifyWin with the
     * next highest of those; otherwise the higher Bigo ad gets notifyLoss with the top price and
     * reason 101. Low-value MAX prices are not part of these comparisons.
     */
    private static void bigoBiddingResult() {
        // Cleared first so the next cacheBigoRv and cacheBigoInter calls request fresh ads, even
        // when the held Bigo ads were not the ones shown.
        isBigoRvReady = false;
        isBigoInterReady = false;
        if (bigoRvRevenue > 0 || bigoInterRevenue > 0) {
            // Example: Bigo video 0.02, MAX video 0.015, Kwai video 0.01 makes Bigo video the top,
            // and the MAX video branch below sends notifyWin with about 15.0 and the name max.
            if (bigoRvRevenue >= bigoInterRevenue && bigoRvRevenue >= rvAdRevenue
                    && bigoRvRevenue >= interAdRevenue && bigoRvRevenue >= ksRvRevenue
                    && bigoRvRevenue >= ksInterRevenue) {
                //bigo rv 竞价成功，通知第二高的价格
                if (rvAdRevenue > 0 && rvAdRevenue >= interAdRevenue && rvAdRevenue >= ksRvRevenue
                        && rvAdRevenue >= ksInterRevenue) {
                    if (mBigoRvAd != null && mBigoRvAd.getBid() != null) {
                        mBigoRvAd.getBid().notifyWin(rvAdRevenue * 1000, "max");
                        LogUtils.e("bigo 竞价：rv 竞价成功，second：maxRv price:" + rvAdRevenue);
                    }
                } else if (interAdRevenue > 0 && interAdRevenue >= ksRvRevenue && interAdRevenue >= ksInterRevenue) {
                    if (mBigoRvAd != null && mBigoRvAd.getBid() != null) {
                        mBigoRvAd.getBid().notifyWin(interAdRevenue * 1000, "max");
                        LogUtils.e("bigo 竞价：rv 竞价成功，second：maxInter price:" + interAdRevenue);
                    }
                } else if (ksRvRevenue > 0 && ksRvRevenue >= ksInterRevenue) {
                    if (mBigoRvAd != null && mBigoRvAd.getBid() != null) {
                        mBigoRvAd.getBid().notifyWin(ksRvRevenue * 1000, "kwai");
                        LogUtils.e("bigo 竞价：rv 竞价成功，second：kwaiRv price:" + ksRvRevenue);
                    }
                } else if (ksInterRevenue > 0) {
                    if (mBigoRvAd != null && mBigoRvAd.getBid() != null) {
                        mBigoRvAd.getBid().notifyWin(ksInterRevenue * 1000, "kwai");
                        LogUtils.e("bigo 竞价：rv 竞价成功，second：kwaiInter price:" + ksInterRevenue);
                    }
                }
            } else if (bigoInterRevenue >= rvAdRevenue && bigoInterRevenue >= interAdRevenue && bigoInterRevenue >= ksRvRevenue
                    && bigoInterRevenue >= ksInterRevenue) {
                //bigo 插屏竞价成功，通知第二高的价格
                if (rvAdRevenue > 0 && rvAdRevenue >= interAdRevenue && rvAdRevenue >= ksRvRevenue && rvAdRevenue >= ksInterRevenue) {
                    if (mBigoInterAd != null && mBigoInterAd.getBid() != null) {
                        mBigoInterAd.getBid().notifyWin(rvAdRevenue * 1000, "max");
                        LogUtils.e("bigo 竞价：inter 竞价成功，second：maxRv price:" + rvAdRevenue);
                    }
                } else if (interAdRevenue > 0 && interAdRevenue >= ksRvRevenue && interAdRevenue >= ksInterRevenue) {
                    if (mBigoInterAd != null && mBigoInterAd.getBid() != null) {
                        mBigoInterAd.getBid().notifyWin(interAdRevenue * 1000, "max");
                        LogUtils.e("bigo 竞价：inter 竞价成功，second：maxInter price:" + interAdRevenue);
                    }
                } else if (ksRvRevenue > 0 && ksRvRevenue >= ksInterRevenue) {
                    if (mBigoInterAd != null && mBigoInterAd.getBid() != null) {
                        mBigoInterAd.getBid().notifyWin(ksRvRevenue * 1000, "kwai");
                        LogUtils.e("bigo 竞价：inter 竞价成功，second：kwaiRv price:" + ksRvRevenue);
                    }
                } else if (ksInterRevenue > 0) {
                    if (mBigoInterAd != null && mBigoInterAd.getBid() != null) {
                        mBigoInterAd.getBid().notifyWin(ksInterRevenue * 1000, "kwai");
                        LogUtils.e("bigo 竞价：inter 竞价成功，second：kwaiInter price:" + ksInterRevenue);
                    }
                }
            } else {
                // Neither Bigo ad is top: the higher-priced Bigo ad, video on a tie, gets
                // notifyLoss with the highest competing price. Example: Bigo video 0.01 against
                // MAX interstitial 0.03 sends notifyLoss with about 30.0, max and 101 to the video
                // ad.
                if (bigoRvRevenue > 0 && bigoRvRevenue >= bigoInterRevenue) {
                    //bigo rv 竞价失败，通知最高的价格
                    if (rvAdRevenue > 0 && rvAdRevenue >= interAdRevenue && rvAdRevenue >= ksRvRevenue && rvAdRevenue >= ksInterRevenue) {
                        if (mBigoRvAd != null && mBigoRvAd.getBid() != null) {
                            mBigoRvAd.getBid().notifyLoss(rvAdRevenue * 1000, "max", 101);
                            LogUtils.e("bigo 竞价：rv 竞价失败，First：maxRv price:" + rvAdRevenue);
                        }
                    } else if (interAdRevenue > 0 && interAdRevenue >= ksRvRevenue && interAdRevenue >= ksInterRevenue) {
                        if (mBigoRvAd != null && mBigoRvAd.getBid() != null) {
                            mBigoRvAd.getBid().notifyLoss(interAdRevenue * 1000, "max", 101);
                            LogUtils.e("bigo 竞价：rv 竞价失败，First：maxInter price:" + interAdRevenue);
                        }
                    } else if (ksRvRevenue > 0 && ksRvRevenue >= ksInterRevenue) {
                        if (mBigoRvAd != null && mBigoRvAd.getBid() != null) {
                            mBigoRvAd.getBid().notifyLoss(ksRvRevenue * 1000, "kwai", 101);
                            LogUtils.e("bigo 竞价：rv 竞价失败，First：kwaiRv price:" + ksRvRevenue);
                        }
                    } else if (ksInterRevenue > 0) {
                        if (mBigoRvAd != null && mBigoRvAd.getBid() != null) {
                            mBigoRvAd.getBid().notifyLoss(ksInterRevenue * 1000, "kwai", 101);
                            LogUtils.e("bigo 竞价： rv 竞价失败，First：kwaiInter price:" + ksInterRevenue);
                        }
                    }
                } else if (bigoInterRevenue > 0) {
                    //bigo 插屏竞价失败，通知最高的价格
                    if (rvAdRevenue > 0 && rvAdRevenue >= interAdRevenue && rvAdRevenue >= ksRvRevenue && rvAdRevenue >= ksInterRevenue) {
                        if (mBigoInterAd != null && mBigoInterAd.getBid() != null) {
                            mBigoInterAd.getBid().notifyLoss(rvAdRevenue * 1000, "max", 101);

                            LogUtils.e("bigo 竞价：inter 竞价失败，First：maxRv price:" + rvAdRevenue);
                        }
                    } else if (interAdRevenue > 0 && interAdRevenue >= ksRvRevenue && interAdRevenue >= ksInterRevenue) {
                        if (mBigoInterAd != null && mBigoInterAd.getBid() != null) {
                            mBigoInterAd.getBid().notifyLoss(interAdRevenue * 1000, "max", 101);

                            LogUtils.e("bigo 竞价：inter 竞价失败，First：maxInter price:" + interAdRevenue);
                        }
                    } else if (ksRvRevenue > 0 && ksRvRevenue >= ksInterRevenue) {
                        if (mBigoInterAd != null && mBigoInterAd.getBid() != null) {
                            mBigoInterAd.getBid().notifyLoss(ksRvRevenue * 1000, "kwai", 101);
                            LogUtils.e("bigo 竞价：inter 竞价失败，First：kwaiRv price:" + ksRvRevenue);
                        }
                    } else if (ksInterRevenue > 0) {
                        if (mBigoInterAd != null && mBigoInterAd.getBid() != null) {
                            mBigoInterAd.getBid().notifyLoss(ksInterRevenue * 1000, "kwai", 101);
                            LogUtils.e("bigo 竞价：inter 竞价失败，First：kwaiInter price:" + ksInterRevenue);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports a loss to the held Bigo interstitial after a plain interstitial request. With a Bigo
     * price it sends the MAX high interstitial price when that leads Kwai, else the Kwai
     * interstitial price, both with reason 101; with no Bigo price it sends the MAX high
     * interstitial price with reason 1.
     */
    private static void bigoInterBiddingResult() {
        if (bigoInterRevenue > 0) {
            //通知bigo 竞价失败
            if (interAdRevenue > 0 && interAdRevenue >= ksRvRevenue && interAdRevenue >= ksInterRevenue) {
                if (mBigoInterAd != null && mBigoInterAd.getBid() != null) {
                    mBigoInterAd.getBid().notifyLoss(interAdRevenue * 1000, "max", 101);
                    LogUtils.e("bigo 竞价：inter 竞价失败，First：maxInter price:" + interAdRevenue);
                }
            } else if (ksInterRevenue > 0) {
                if (mBigoInterAd != null && mBigoInterAd.getBid() != null) {
                    mBigoInterAd.getBid().notifyLoss(ksInterRevenue * 1000, "kwai", 101);
                    LogUtils.e("bigo 竞价：inter 竞价失败，First：kwaiInter price:" + ksInterRevenue);
                }
            }
        } else {
            //通知bigo 竞价失败
            if (mBigoInterAd != null && mBigoInterAd.getBid() != null) {
                mBigoInterAd.getBid().notifyLoss(interAdRevenue * 1000, "max", 1);
                LogUtils.e("bigo 竞价：inter 竞价失败，First：maxInter price:" + interAdRevenue + " 没有广告");
            }
        }


        // Cleared on every path so the next cacheBigoInter call requests a new ad.
        isBigoInterReady = false;
    }

    /**
     * Creates the low-value MAX rewarded unit and starts its first load. Later loads come only
     * from its own callbacks: after a close, after a failed display, and by backoff after a failed
     * load. Returns early before the SDK is initialized, while reward ads are off, or while a load
     * is pending.
     */
    public static void cacheMaxLowVideo(final Activity activity) {
        if (!AppLovinSdk.getInstance(activity).isInitialized()) {
            LogUtils.e("还没初始化完成---");
            return;
        }
        if (!mShowRvAd) {
            return;
        }
        //正在加载
        if (isRvLowLoading) {
            return;
        }
        // All the work below, including the first load, runs only while the unit does not exist
        // yet; once it is created, this method returns without doing anything.
        if (maxLowRewardedAd == null) {
            String id = "1478decfa61af487";
            maxLowRewardedAd = MaxRewardedAd.getInstance(id, activity);
            maxLowRewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward reward) {
                    LogUtils.e("rv low userReward amount = " + reward.getAmount() + "  label = " + reward.getLabel());
                    // Reward granted: flag success and report the reward flow to AdStatusUtil
                    // through rvInterReady.
                    mRewardSuccess = true;
                    rvInterReady("rv");
                }

                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    isRvLowLoading = false;
                    retryAttempt = 0;
                    LogUtils.e("rv low onAdLoaded ---");
                    // This price makes the low video a candidate in showRv and isRvReady in both
                    // tiers.
                    rvLowAdRevenue = maxAd.getRevenue();
                    String networkName = maxAd.getNetworkName();
                    AdCommonUtils.uploadAdLoad("rv", rvLowAdRevenue + "", networkName);
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    LogUtils.e("rv low onAdDisplayed ");
                    // Counts the show and may show the tip toast.
                    checkToast();
                    isShowRvImmediately = false;
                    AdCommonUtils.uploadAdShow("rv", rvLowAdRevenue + "", maxAd.getNetworkName(),
                            mRvType, rvSceneId, maxAd.getAdUnitId(), "");
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    // Zeroed on close so showRv stops picking this unit until the reload below
                    // succeeds.
                    rvLowAdRevenue = 0;
                    LogUtils.e("rv low onAdHidden ---");
                    maxLowRewardedAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    LogUtils.e("rv low onAdClicked --");
                    AdCommonUtils.uploadAdClick("rv",
                            rvLowAdRevenue + "", maxAd.getNetworkName(), rvSceneId, maxAd.getAdUnitId(), "");
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    //Rewarded ad failed to load. Retry with exponentially higher delays, up to a maximum delay of 64 seconds.
                    isRvLowLoading = false;
                    rvLowAdRevenue = 0;
                    LogUtils.e("rv low LoadFail adUnitId = " + adUnitId);
                    LogUtils.logMaxError("rv", maxError);

                    retryAttempt++;
                    // Backoff: attempt 1 waits 2 s, attempt 3 waits 8 s, and from attempt 6 on the
                    // exponent is held at 6.
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                    // A fresh main-looper Handler rather than the shared one, so dismissAd does
                    // not cancel this retry.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            maxLowRewardedAd.loadAd();
                        }
                    }, delayMillis);

                    AdCommonUtils.uploadLoadError("rv", maxError.getCode(), maxError.getMessage(), "max");
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    // Display failed: load a replacement; the stored price stays until that load
                    // reports success or failure.
                    maxLowRewardedAd.loadAd();
                    LogUtils.e("rv low onAdDisplayFailed error = " + maxError.getMessage());
                }

                @Override
                public void onRewardedVideoStarted(MaxAd maxAd) {

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd maxAd) {

                }
            });
            // Load the first ad
            if (!maxLowRewardedAd.isReady()) {
                //正在加载
                isRvLowLoading = true;
                maxLowRewardedAd.loadAd();
            } else {
                isRvLowLoading = false;
            }
            // Per-impression paid revenue goes to ILRDUtil; the show event itself is uploaded from
            // onAdDisplayed.
            maxLowRewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd maxAd) {
                    ILRDUtil.uploadAppLovin(maxAd);
                }
            });
        }
    }

    private static boolean isShowRvImmediately;

    /**
     * Loads the high-value MAX rewarded unit for reqtype 3 users only. The listener is attached
     * once when the unit is created, but unlike cacheMaxLowVideo a load starts on every call while
     * no ad is ready and none is loading.
     */
    public static void cacheRvCache(final Activity activity) {
        if (!AppLovinSdk.getInstance(activity).isInitialized()) {
            LogUtils.e("还没初始化完成---");
            return;
        }
        if (!mShowRvAd) {
            return;
        }
        //正在加载
        if (isRvLoading) {
            return;
        }

        //如果是 高价值用户，则加载 高价值用户的广告单元；
        //满足条件 : reqtype=3
        if (adTypeBean == null || adTypeBean.videoAd == null || !"3".equals(adTypeBean.videoAd.reqtype)) {
            // Low-value users: zero the high price so a value left from an earlier high-value
            // config no longer counts in bigoBiddingResult.
            ToastUtil.showDebugToast("低价值用户，不请求高价值视频");
            rvAdRevenue = 0;
            return;
        }

        mRvActivityInstance = new WeakReference<>(activity);
        LogUtils.e("cacheRv -------------------");
        if (maxRewardedAd == null) {
            String id = "bad127d4225292c8";
            maxRewardedAd = MaxRewardedAd.getInstance(id, activity);
            maxRewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward reward) {
                    LogUtils.e("rv userReward amount = " + reward.getAmount() + "  label = " + reward.getLabel());
                    mRewardSuccess = true;
                    rvInterReady("rv");
                }

                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    isRvLoading = false;
                    retryAttempt = 0;
                    LogUtils.e("rv onAdLoaded ---");
                    // Makes this unit a high-tier candidate in showRv and a competing price in
                    // bigoBiddingResult.
                    rvAdRevenue = maxAd.getRevenue();
                    String networkName = maxAd.getNetworkName();
                    AdCommonUtils.uploadAdLoad("rv", rvAdRevenue + "", networkName);
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    LogUtils.e("rv onAdDisplayed ");
                    checkToast();
                    isShowRvImmediately = false;
                    AdCommonUtils.uploadAdShow("rv", rvAdRevenue + "", maxAd.getNetworkName(),
                            mRvType, rvSceneId, maxAd.getAdUnitId(), "");
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    // Zeroed on close; the reload below restores a price once it succeeds.
                    rvAdRevenue = 0;
                    LogUtils.e("rv onAdHidden ---");
                    maxRewardedAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    LogUtils.e("rv onAdClicked --");
                    AdCommonUtils.uploadAdClick("rv",
                            rvAdRevenue + "", maxAd.getNetworkName(), rvSceneId, maxAd.getAdUnitId(), "");
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    //Rewarded ad failed to load. Retry with exponentially higher delays, up to a maximum delay of 64 seconds.
                    isRvLoading = false;
                    rvAdRevenue = 0;
                    LogUtils.e("rvLoadFail adUnitId = " + adUnitId);
                    LogUtils.logMaxError("rv", maxError);

                    retryAttempt++;
                    // Same backoff and shared counter as the low unit, so a success on either
                    // resets the count for both.
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            maxRewardedAd.loadAd();
                        }
                    }, delayMillis);

                    //upload
                    AdCommonUtils.uploadLoadError("rv", maxError.getCode(), maxError.getMessage(), "max");
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    maxRewardedAd.loadAd();
                    LogUtils.e("rv onAdDisplayFailed error = " + maxError.getMessage());
                }

                @Override
                public void onRewardedVideoStarted(MaxAd maxAd) {

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd maxAd) {

                }
            });

            maxRewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd maxAd) {
                    ILRDUtil.uploadAppLovin(maxAd);
                }
            });
        }

        // Load the first ad
        if (!maxRewardedAd.isReady()) {
            //正在加载
            isRvLoading = true;
            maxRewardedAd.loadAd();
        } else {
            isRvLoading = false;
        }
    }

    /**
     * Starts a native load only when native ads are enabled, without first refreshing config.
     */
    public static void checkNativeCache(Activity activity) {
        if (!mShowNativeAd) {
            return;
        }
        cacheNativeAd(activity);
    }

    /**
     * Creates the native loader and its listeners once, then loads only when the cached list is
     * empty or not yet created. Refreshes config in the background on every call.
     */
    public static void cacheNativeAd(Activity activity) {
        if (!mShowNativeAd) {
            loadAdTypeConfig();
            return;
        }

        loadAdTypeConfig();
        if (maxNativeAdLoader == null) {
            String id = "f27d5be2a3ca66df";
            maxNativeAdLoader = new MaxNativeAdLoader(id, activity);
            maxNativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
                    super.onNativeAdLoaded(maxNativeAdView, maxAd);
                    LogUtils.e("native load----");
                    // Only loads that deliver a view are cached; the price becomes this ad's
                    // revenue, which showExpressAd compares with the banner price.
                    if (maxNativeAdView != null) {
                        String adRevenue = "";
                        String network = "";
                        if (maxAd != null) {
                            adRevenue = maxAd.getRevenue() + "";
                            network = maxAd.getNetworkName();
                            nativeAdRevenue = maxAd.getRevenue();
                        }
                        AdCommonUtils.uploadAdLoad("feed", adRevenue, network);
                        if (nativeAdViewList == null) {
                            nativeAdViewList = new ArrayList<>();
                        }
                        if (cacheNativeMap == null) {
                            cacheNativeMap = new HashMap<>();
                        }
                        // Appended at the end while getNativeAdView takes from the front, so the
                        // oldest load is shown first.
                        nativeAdViewList.add(maxNativeAdView);
                        cacheNativeMap.put(maxNativeAdView, maxAd);
                    }
                }

                @Override
                public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
                    // Nothing is retried here; the next cacheNativeAd call loads again because the
                    // list is still empty.
                    super.onNativeAdLoadFailed(adUnitId, maxError);
                    LogUtils.e("native onNativeAdLoadFail adUnitId = " + adUnitId);
                    LogUtils.logMaxError("native", maxError);
                    AdCommonUtils.uploadLoadError("feed", maxError.getCode(), maxError.getMessage(), "max");
                }

                @Override
                public void onNativeAdClicked(MaxAd maxAd) {
                    super.onNativeAdClicked(maxAd);
                    LogUtils.e("native onNativeAdClicked --");
                    AdCommonUtils.uploadAdClick("feed", maxAd.getRevenue() + "", maxAd.getNetworkName(), feedScene, maxAd.getAdUnitId(), "");
                }

                @Override
                public void onNativeAdExpired(MaxAd maxAd) {
                    super.onNativeAdExpired(maxAd);
                    LogUtils.e("native onNativeAdExpired --");
                }
            });

            // Native shows are uploaded from the revenue callback using feedScene from the latest
            // showExpressAd call.
            maxNativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd maxAd) {
                    AdCommonUtils.uploadAdShow("feed", maxAd.getRevenue() + "", maxAd.getNetworkName(),
                            "", feedScene, maxAd.getAdUnitId(), "");
                    ILRDUtil.uploadAppLovin(maxAd);
                }
            });
        }

        if (nativeAdViewList != null && nativeAdViewList.size() > 0) {
            //足够的cache
            LogUtils.e("native 足够的cache---");
            return;
        }
        maxNativeAdLoader.loadAd();
    }

    //是否展示广告
    public static void loadAdTypeConfig() {
        // Posts to the config endpoint asynchronously, so callers continue with the old flags. A
        // network failure turns every ad kind off until a later success; on success each flag is
        // true only when its config section is present. A non-zero code, parse failure or null
        // data leaves the flags and adTypeBean as they were.
        Request request = HttpClient.getPostRequest("/userReward/getAdType",
                null);

        HttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("loadAdTypeConfig fail = " + e.getMessage());
                //默认处理
                mShowRvAd = false;
                mShowNativeAd = false;
                mShowBanner = false;
                mShowChaping = false;
                mShowFullVideo = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string reads the whole body, which OkHttp allows only once.
                        String result = body.string();
                        ResponseBean<AdTypeBean> bean = null;
                        try {
                            // Parse errors are caught and only logged, leaving bean null so the
                            // flags stay unchanged.
                            bean = JSON.parseObject(result, new TypeReference<ResponseBean<AdTypeBean>>() {
                            });
                        } catch (Exception e) {
                            ToastUtil.showDebugToast("JsonParseException ---");
                            LogUtils.e("Json Exception ----- e " + e.getMessage());
                        }
                        // Code 0 marks success; any other code leaves the previous config in
                        // place.
                        if (bean != null && bean.getCode() == 0) {
                            adTypeBean = bean.getData();
                            if (adTypeBean != null) {
                                //是否展示激励视频广告
                                mShowRvAd = (adTypeBean.videoAd != null);
                                //是否支持原生广告
                                mShowNativeAd = (adTypeBean.nativeAd != null);

                                //banner是否配置
                                mShowBanner = (adTypeBean.banner != null);
                                //是否存在全屏视频
                                mShowFullVideo = (adTypeBean.fullad != null);
                                //是否支持插屏广告
                                mShowChaping = (adTypeBean.tabad != null);
                            }
                        }
                    }
                }
                // Releases the connection after the flags are updated.
                response.close();
                LogUtils.e("mShowRvAd = " + mShowRvAd + "  mShowNative = " + mShowNativeAd
                        + " showBanner = " + mShowBanner + "  chaping = " + mShowChaping
                        + "  full = " + mShowFullVideo
                );
            }
        });
    }

    /**
     * Shows the best held interstitial for a plain interstitial request, using the same tier split
     * as showRv but only interstitial sources: Kwai, Bigo, MAX high in the high tier only, then
     * MAX low. With nothing to show it reports a Bigo loss and starts every interstitial load.
     */
    public static void showInterFull(Activity activity) {
        LogUtils.e("mShowChaping = " + mShowChaping);
        // Reset so interstitial callbacks treat this show as a plain interstitial and call
        // AdStatusUtil.onInterClose on close.
        isRvInter = false;
        if (!mShowChaping) {
            loadAdTypeConfig();
            return;
        }

        loadAdTypeConfig();
        //如果是 高价值用户，则加载 高价值用户的广告单元；
        //满足条件 : reqtype=3
        if (adTypeBean == null || adTypeBean.videoAd == null || !"3".equals(adTypeBean.videoAd.reqtype)) {
            // Low tier order is Kwai, Bigo, MAX low. Example: Kwai 0.004, Bigo 0.006, MAX low
            // 0.005 fails the Kwai branch and shows Bigo, since 0.006 is not below 0.005.
            if (ksInterRevenue > 0 && ksInterRevenue >= bigoInterRevenue
                    && ksInterRevenue >= interLowAdRevenue
            ) {
                ToastUtil.showDebugToast("低价值用户：展示kwai插屏");
                showKsAd("8003051002");
                bigoInterBiddingResult();
            } else if (bigoInterRevenue > 0
                    && bigoInterRevenue >= interLowAdRevenue) {
                ToastUtil.showDebugToast("低价值用户：展示bigo插屏");
                showBigoInter();
                bigoInterBiddingResult();
            } else if (interLowAdRevenue > 0 && maxInterLowAd != null && maxInterLowAd.isReady()) {
                ToastUtil.showDebugToast("低价值用户：展示低价值插屏");
                maxInterLowAd.showAd();
            } else {
                ToastUtil.showDebugToast("低价值用户：没有插屏广告 -----");
                bigoInterBiddingResult();
                cacheInterFullAd(activity, false);
                cacheMaxLowInterAd(activity);
                cacheKsAd(AdFormat.INTERSTITIAL, "8003051002");
                cacheBigoInter();
            }
            // Low-tier handling ends here; the comparisons below run only for reqtype 3 users.
            return;
        }

        //ks插屏>=max插屏
        if (ksInterRevenue > 0 && ksInterRevenue >= bigoInterRevenue
                && ksInterRevenue >= interAdRevenue && ksInterRevenue >= interLowAdRevenue
        ) {
            // High tier: Kwai wins only if its price is not below Bigo and both MAX interstitial
            // prices.
            ToastUtil.showDebugToast("高价值用户：展示kwai插屏");
            showKsAd("8003051002");
            bigoInterBiddingResult();
        } else if (bigoInterRevenue > 0
                && bigoInterRevenue >= interAdRevenue && bigoInterRevenue >= interLowAdRevenue) {
            ToastUtil.showDebugToast("高价值用户：展示bigo插屏");
            showBigoInter();
            bigoInterBiddingResult();
        } else if (maxInterstitialAd != null && maxInterstitialAd.isReady()
                && interAdRevenue > 0 && interAdRevenue >= interLowAdRevenue) {
            ToastUtil.showDebugToast("高价值用户：展示高价值插屏");
            maxInterstitialAd.showAd();
        } else if (maxInterLowAd != null && maxInterLowAd.isReady()
                && interLowAdRevenue > 0) {
            ToastUtil.showDebugToast("高价值用户：展示低价值插屏");
            maxInterLowAd.showAd();
        } else {
            ToastUtil.showDebugToast("高价值用户：没有插屏广告 -----");
            bigoInterBiddingResult();
            cacheInterFullAd(activity, false);
            cacheMaxLowInterAd(activity);
            cacheKsAd(AdFormat.INTERSTITIAL, "8003051002");
            cacheBigoInter();
        }
    }

    /**
     * Whether the current reward ad granted a reward; reset by showRv, set by every reward
     * callback, and passed to AdStatusUtil.onRvClose.
     */
    private static boolean mRewardSuccess;

    /**
     * 1 when showRv would show an ad now: a reward-flow price in the user's tier, a MAX unit also
     * ready. Else 0.
     */
    public static int isRvReady() {
        boolean highValue = adTypeBean != null && adTypeBean.videoAd != null && "3".equals(adTypeBean.videoAd.reqtype);
        // Kwai and Bigo prices count on price alone, as in showRv; MAX units count only when ready
        // and priced, and the two high-value units only in the high tier.
        if (mShowRvAd && (ksRvRevenue > 0 || ksInterRevenue > 0 || bigoRvRevenue > 0 || bigoInterRevenue > 0
                || (maxLowRewardedAd != null && maxLowRewardedAd.isReady() && rvLowAdRevenue > 0)
                || (maxInterLowAd != null && maxInterLowAd.isReady() && interLowAdRevenue > 0)
                || (highValue && maxRewardedAd != null && maxRewardedAd.isReady() && rvAdRevenue > 0)
                || (highValue && maxInterstitialAd != null && maxInterstitialAd.isReady() && interAdRevenue > 0))) {
            return 1;
        }
        return 0;
    }

    /**
     * Starts every reward-flow load. The cache calls for high-value units return early for
     * low-value users, so the same list works in both tiers.
     */
    public static void cacheAd(Context context) {
        // The cast requires an Activity; any other Context throws ClassCastException before a load
        // starts.
        Activity activity = (Activity) context;
        cacheRvCache(activity);
        cacheMaxLowVideo(activity);
        cacheInterFullAd(activity, false);
        cacheMaxLowInterAd(activity);
        // Each Kwai key is loaded separately; cacheKsAd skips a key that already holds a loaded
        // ad.
        cacheKsAd(AdFormat.INTERSTITIAL, "8003051002");
        cacheKsAd(AdFormat.REWARD, "8003051001");
        cacheBigoRv(activity);
        cacheBigoInter();
    }

    /**
     * Takes the shown native ad out of its container and destroys it. The native ad is destroyed
     * only if it is still in the map, so a second call with the same view does nothing.
     */
    public static void destroyFeedAd() {
        // Nothing to do before any native ad has been shown and cached.
        if (currentNativeAdView != null && cacheNativeMap != null) {
            LogUtils.e("cacheNativeMap size = " + cacheNativeMap.size());
            if (adContainer != null) {
                // Detached from the container first, then the MaxAd is destroyed through the same
                // loader that loaded it.
                adContainer.removeView(currentNativeAdView);
            }
            MaxAd ad = cacheNativeMap.remove(currentNativeAdView);
            if (ad != null) {
                maxNativeAdLoader.destroy(ad);
            }
        }
    }

    /**
     * Callers pass the same Kwai keys used by cacheKsAd; Kwai callbacks then report show, click,
     * reward and close.
     */
    private static void showKsAd(String key) {
        KwaiAD.getInstance().ShowAd(key);
    }

    /**
     * Any exception from the SDK counts as not ready.
     */
    public static boolean isKsLoaded(String adId) {
        try {
            return KwaiAD.getInstance().IsReady(adId);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Starts a Kwai load for one key unless the user's risk type is 1 or that key already holds an
     * ad. The listener moves the loaded price onto the MAX scale and, after a close, zeroes the
     * closed format's price and requests both keys again. SDK exceptions are logged and swallowed.
     */
    public static void cacheKsAd(AdFormat adFormat, String adId) {
        LogUtils.e("cacheKsAd ---------  " + adFormat.value);
        if (SpUtil.getRiskType() == 1) {
            LogUtils.e("cacheKS riskUser ----- no-----");
            return;
        }
        try {
            if (!isKsLoaded(adId)) {
                KwaiAD.getInstance().LoadAd(adFormat, adId, new ADListener() {
                    @Override
                    public void OnAdLoaded(String unitId, KwaiAdInfo kwaiAdInfo) {
                        LogUtils.e("ksInter onAdLoad unitId = " + unitId);
                        int value = kwaiAdInfo.adformat.value;
                        String adNetwork = kwaiAdInfo.getAdNetwork();
                        String adNetwork1 = kwaiAdInfo.adNetwork;
                        String adUnitId = kwaiAdInfo.adUnitId;
                        String country = kwaiAdInfo.country;
                        String id = kwaiAdInfo.id;
                        double price = kwaiAdInfo.price;
                        LogUtils.e("ksAd onAdLoad unitId = " + unitId + "  value = " + value + " adNetwork = " + adNetwork
                                + " adNetwork1 = " + adNetwork1
                                + " adUnitId = " + adUnitId + " country = " + country + " id = " + id
                                + " price = " + price
                        );
                        // The callback's ad format decides which price is set. Example: price 12.0
                        // stores 0.012, while a price of 0 or less stores 0, so showRv and
                        // showInterFull never pick that ad.
                        if (kwaiAdInfo.adformat == AdFormat.REWARD) {
                            if (price > 0) {
                                ksRvRevenue = price / 1000;
                            } else {
                                ksRvRevenue = 0;
                            }
                            LogUtils.e("激励视频");
                            AdCommonUtils.uploadAdLoad("rv", ksRvRevenue + "", "kwai");
                        } else if (kwaiAdInfo.adformat == AdFormat.INTERSTITIAL) {
                            if (price > 0) {
                                ksInterRevenue = price / 1000;
                            } else {
                                ksInterRevenue = 0;
                            }
                            LogUtils.e("插屏-");
                            AdCommonUtils.uploadAdLoad("inter", ksInterRevenue + "", "kwai");
                        }
                    }

                    @Override
                    public void OnAdLoadFailed(String unitId, ADError adError) {
                        LogUtils.e("ksInter OnAdLoadFailed unitId = " + unitId + "  adError " + adError.toString());

                        // Failures are matched by key because no format is passed here; any other
                        // key is only logged.
                        if ("8003051002".equals(unitId)) {
                            ksInterRevenue = 0;
                            AdCommonUtils.uploadLoadError("inter", adError.code, adError.desc, "kwai");
                        } else if ("8003051001".equals(unitId)) {
                            ksRvRevenue = 0;
                            AdCommonUtils.uploadLoadError("rv", adError.code, adError.desc, "kwai");
                        }
                    }

                    @Override
                    public void OnAdClick(String unitId, KwaiAdInfo kwaiAdInfo) {
                        LogUtils.e("ksInter OnAdClick unitId = " + unitId);
                        // Interstitial clicks carry the reward scene only when the ad was shown
                        // for a reward request.
                        if (kwaiAdInfo.adformat == AdFormat.INTERSTITIAL) {
                            if (isRvInter) {
                                AdCommonUtils.uploadAdClick("inter", ksInterRevenue + "", "kwai",
                                        rvSceneId, "8003051002", "");
                            } else {
                                AdCommonUtils.uploadAdClick("inter", ksInterRevenue + "", "kwai",
                                        "", "8003051002", "");
                            }
                        } else {
                            AdCommonUtils.uploadAdClick("rv", ksRvRevenue + "", "kwai",
                                    rvSceneId, "8003051001", "");
                        }
                    }

                    @Override
                    public void OnAdShow(String unitId, KwaiAdInfo kwaiAdInfo) {
                        LogUtils.e("ksInter OnAdShow unitId = " + unitId);
                        if (kwaiAdInfo.adformat == AdFormat.INTERSTITIAL) {
                            if (isRvInter) {
                                // Only reward-flow Kwai interstitials and Kwai videos count toward
                                // the tip toast.
                                checkToast();
                                AdCommonUtils.uploadAdShow("inter", ksInterRevenue + "", "kwai", mRvType, rvSceneId, "8003051002", "");
                            } else {
                                AdCommonUtils.uploadAdShow("inter", ksInterRevenue + "", "kwai", "", "", "8003051002", "");
                            }
                            ILRDUtil.uploadAd("kwai", "kwai", "Interstitial", "8003051002", ksInterRevenue, "USD");
                        } else {
                            checkToast();
                            AdCommonUtils.uploadAdShow("rv", ksRvRevenue + "", "kwai", mRvType, rvSceneId, "8003051001", "");
                            ILRDUtil.uploadAd("kwai", "kwai", "RewardedVideo", "8003051001", ksRvRevenue, "USD");
                        }
                    }

                    @Override
                    public void OnAdShowFailed(String unitId, KwaiAdInfo kwaiAdInfo, ADError adError) {
                        LogUtils.e("ksInter OnAdShowFailed unitId = " + unitId);
                    }

                    @Override
                    public void OnAdClose(String unitId, KwaiAdInfo kwaiAdInfo) {
                        LogUtils.e("ksInter OnAdClose unitId = " + unitId);
                        if (kwaiAdInfo.adformat == AdFormat.INTERSTITIAL) {
                            // Zero the closed format's price so it is not picked again; plain
                            // interstitials also notify AdStatusUtil.
                            ksInterRevenue = 0;
                            //非激励插屏
                            if (!isRvInter) {
                                AdStatusUtil.onInterClose();
                            }
                        } else {
                            ksRvRevenue = 0;
                        }
                        // Reload both keys; the one still holding an ad is skipped by the
                        // isKsLoaded check.
                        cacheKsAd(AdFormat.INTERSTITIAL, "8003051002");
                        cacheKsAd(AdFormat.REWARD, "8003051001");
                    }

                    @Override
                    public void OnAdReward(String unitId, KwaiAdInfo kwaiAdInfo) {
                        LogUtils.e("ksInter OnAdReward unitId = " + unitId);
                        // The reward is reported as soon as Kwai grants it, before the ad closes.
                        mRewardSuccess = true;
                        rvInterReady("rv");
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.e("load ks exception = " + e.getMessage());
        }
    }

    /**
     * Requests one Bigo rewarded ad unless the user's risk type is 1, one is held, or one is
     * already loading. A new loader is built on each call, and the loaded ad replaces mBigoRvAd.
     */
    public static void cacheBigoRv(Activity activity) {
        if (SpUtil.getRiskType() == 1) {
            return;
        }

        if (isBigoRvReady) {
            return;
        }

        if (isBigoRvLoading) {
            return;
        }

        // Set before the request so repeated calls return early until onError or onAdLoaded clears
        // it.
        isBigoRvLoading = true;

        RewardVideoAdRequest adRequest = new RewardVideoAdRequest.Builder()
                .withSlotId(AdConstant.BIGO_VIDEO)
                .build();
        RewardVideoAdLoader loader = new RewardVideoAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
                    @Override
                    public void onError(AdError error) {
                        LogUtils.e("bigo cacheBigoRv onError = " + error.getMessage() + "  code:" + error.getCode());
                        isBigoRvReady = false;
                        isBigoRvLoading = false;
                        bigoRvRevenue = 0;
                        AdCommonUtils.uploadLoadError("rv", error.getCode(), error.getMessage(), "bigo");
                    }

                    @Override
                    public void onAdLoaded(RewardVideoAd ad) {
                        isBigoRvLoading = false;
                        LogUtils.e("bigo rv onAdLoaded -----");
                        mBigoRvAd = ad;
                        isBigoRvReady = true;
                        if (mBigoRvAd.getBid() != null) {
                            // Bid price divided by 1000.0 onto the MAX scale; with no bid the ad
                            // is held but priced 0, so showRv does not pick it.
                            bigoRvRevenue = (mBigoRvAd.getBid().getPrice()) / 1000.0;
                        } else {
                            bigoRvRevenue = 0;
                        }
                        AdCommonUtils.uploadAdLoad("rv", bigoRvRevenue + "", "bigo");
                    }
                })
                .build();
        loader.loadAd(adRequest);
    }

    /**
     * Shows the held Bigo rewarded ad with a new listener attached each time; a missing or expired
     * ad instead toasts and starts a new load.
     */
    public static void showBigoRv(Activity activity) {
        if (mBigoRvAd != null && !mBigoRvAd.isExpired()) {
            mBigoRvAd.setAdInteractionListener(new RewardAdInteractionListener() {
                @Override
                public void onAdRewarded() {
                    LogUtils.e("bigo rv onAdRewarded");
                    mRewardSuccess = true;
                    rvInterReady("rv");
                }

                @Override
                public void onAdError(AdError adError) {
                    LogUtils.e("bigo rv onAdError code:" + adError.getCode() + "  message:" + adError.getMessage());
                    isBigoRvReady = false;
                }

                @Override
                public void onAdImpression() {
                    LogUtils.e("bigo rv onAdImpression --");
                    checkToast();
                    AdCommonUtils.uploadAdShow("rv", bigoRvRevenue + "", "bigo", mRvType, rvSceneId, AdConstant.BIGO_VIDEO, "");
                    ILRDUtil.uploadAd("bigo", "bigo", "RewardedVideo", AdConstant.BIGO_VIDEO, bigoRvRevenue, "USD");
                }

                @Override
                public void onAdClicked() {
                    LogUtils.e("bigo onAdClicked --");
                    AdCommonUtils.uploadAdClick("rv", bigoRvRevenue + "", "bigo", rvSceneId, AdConstant.BIGO_VIDEO, "");
                }

                @Override
                public void onAdOpened() {
                    LogUtils.e("bigo rv onAdOpened--");
                }

                @Override
                public void onAdClosed() {
                    LogUtils.e("bigo rv onAdClosed --");
                    // Clear price and ready flag on close, then load the next ad.
                    bigoRvRevenue = 0;
                    isBigoRvReady = false;
                    cacheBigoRv(activity);
                }
            });
            mBigoRvAd.show();
        } else {

            ToastUtil.showToast(activity.getResources().getString(R.string.rv_ad_loading));
            isBigoRvReady = false;
            cacheBigoRv(activity);
        }
    }

    /**
     * Requests a Bigo interstitial unless the risk type is 1 or one is already held; the loaded ad
     * replaces mBigoInterAd and sets its price.
     */
    public static void cacheBigoInter() {
        //判断下风控用户
        LogUtils.e("bigo inter cache ---- isBigoInterReady:" + isBigoInterReady);
        if (SpUtil.getRiskType() == 1) {
            LogUtils.e("cachebigo riskUser ----- no-----");
            return;
        }

        if (isBigoInterReady) {
            return;
        }

        InterstitialAdRequest adRequest = new InterstitialAdRequest.Builder()
                .withSlotId(AdConstant.BIGO_INTER)
                .build();

        InterstitialAdLoader loader = new InterstitialAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<InterstitialAd>() {
                    @Override
                    public void onError(AdError error) {
                        LogUtils.e("bigo inter load onError code:" + error.getCode() + "   message:" + error.getMessage());
                        isBigoInterReady = false;
                        bigoInterRevenue = 0;
                        AdCommonUtils.uploadLoadError("inter", error.getCode(), error.getMessage(), "bigo");
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        isBigoInterReady = true;
                        LogUtils.e("bigo inter onAdLoaded--");
                        mBigoInterAd = ad;
                        AdBid bid = ad.getBid();
                        double price = 0;
                        if (bid != null) {
                            price = bid.getPrice();
                            LogUtils.e("bigo inter onAdLoaded  price:" + price);
                            // Example: a bid price of 8.0 stores 0.008; without a bid the price is
                            // 0.
                            bigoInterRevenue = price / 1000;
                        } else {
                            bigoInterRevenue = 0;
                        }
                        AdCommonUtils.uploadAdLoad("inter", bigoInterRevenue + "", "bigo");
                    }
                })
                .build();
        loader.loadAd(adRequest);
    }

    /**
     * Shows the held Bigo interstitial with a listener whose uploads depend on isRvInter; a
     * missing or expired ad triggers a reload instead, with a loading toast only in the reward
     * flow.
     */
    public static void showBigoInter() {
        if (mBigoInterAd != null && !mBigoInterAd.isExpired()) {
            mBigoInterAd.setAdInteractionListener(new AdInteractionListener() {
                @Override
                public void onAdError(AdError adError) {
                    LogUtils.e("bigo inter onAdError = " + adError.getMessage());
                    isBigoInterReady = false;
                }

                @Override
                public void onAdImpression() {
                    LogUtils.e("bigo inter onAdImpression -");
                    if (isRvInter) {
                        checkToast();
                        AdCommonUtils.uploadAdShow("inter", bigoInterRevenue + "",
                                "bigo", mRvType, rvSceneId, AdConstant.BIGO_INTER, "");
                    } else {
                        AdCommonUtils.uploadAdShow("inter", bigoInterRevenue + "",
                                "bigo", "", "", AdConstant.BIGO_INTER, "");
                    }
                    ILRDUtil.uploadAd("bigo", "bigo", "Interstitial", AdConstant.BIGO_INTER, bigoInterRevenue, "USD");
                }

                @Override
                public void onAdClicked() {
                    LogUtils.e("bigo inter onAdClicked----");
                    if (isRvInter) {
                        AdCommonUtils.uploadAdClick("inter", bigoInterRevenue + "",
                                "bigo", rvSceneId, AdConstant.BIGO_INTER, "");
                    } else {
                        AdCommonUtils.uploadAdClick("inter", bigoInterRevenue + "",
                                "bigo", "", AdConstant.BIGO_INTER, "");
                    }
                }

                @Override
                public void onAdOpened() {
                    LogUtils.e("bigo inter onAdOpened");
                }

                @Override
                public void onAdClosed() {
                    LogUtils.e("bigo inter onAdClosed ----");
                    //非激励
                    if (!isRvInter) {
                        AdStatusUtil.onInterClose();
                    }
                    if (isRvInter) {
                        bigoInterRevenue = 0;
                    }
                    // Cleared on close so the cacheBigoInter call below requests a new ad.
                    isBigoInterReady = false;
                    cacheBigoInter();
                }
            });
            mBigoInterAd.show();
        } else {
            if (isRvInter) {
                ToastUtil.showToast(Util.getContext().getResources().getString(R.string.rv_ad_loading));
            }
            isBigoInterReady = false;
            cacheBigoInter();
        }
    }

    /**
     * Creates the low-value MAX interstitial once and loads it whenever it is not ready; used in
     * both tiers. Skipped for risk type 1 users and while interstitials are off.
     */
    public static void cacheMaxLowInterAd(final Activity activity) {
        //判断下风控用户
        if (SpUtil.getRiskType() == 1) {
            return;
        }
        if (!mShowChaping) {
            loadAdTypeConfig();
            return;
        }

        loadAdTypeConfig();
        if (maxInterLowAd == null) {
            String id = "06da46fe17be22b6";
            maxInterLowAd = new MaxInterstitialAd(id, activity);
            //监听器
            maxInterLowAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    LogUtils.e("inter low onAdLoaded ----");
                    interLowAdRevenue = maxAd.getRevenue();
                    String networkName = maxAd.getNetworkName();
                    AdCommonUtils.uploadAdLoad("inter", interLowAdRevenue + "", networkName);
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    checkToast();
                    // Records the interstitial show time through AppDataUtil.
                    AppDataUtil.saveInterShowTime();
                    LogUtils.e("inter low onAdDisplayed ----");
                    LogUtils.logMaxAd("inter", maxAd);
                    // Reward-flow shows go through uploadRvInterExp, which also reports the reward
                    // outcome; plain shows use the generic upload.
                    if (isRvInter) {
                        //低价值的也是这个逻辑
                        uploadRvInterExp(maxAd);
                    } else {
                        AdCommonUtils.uploadAdShow("inter", maxAd.getRevenue() + "",
                                maxAd.getNetworkName(), "", "", maxAd.getAdUnitId(), "");
                    }
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    LogUtils.e("inter low onAdHidden ---- isRvInter = " + isRvInter + "  mRvType = " + mRvType + "  mRewardSuccess = " + mRewardSuccess);
                    // Zeroed on close, then reloaded at once; plain interstitials also notify
                    // AdStatusUtil.
                    interLowAdRevenue = 0;
                    if (!isRvInter) {
                        AdStatusUtil.onInterClose();
                    }
                    maxInterLowAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    LogUtils.e("inter low onAdClicked ----");
                    AdCommonUtils.uploadAdClick("inter", maxAd.getRevenue() + "", maxAd.getNetworkName(),
                            isRvInter ? rvSceneId : "", maxAd.getAdUnitId(), "");
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    // Nothing is retried here; the next cache call loads again because the unit is
                    // not ready.
                    interLowAdRevenue = 0;
                    LogUtils.e("inter low onAdLoadFailed  ---- adUnitId = " + adUnitId + " error = " + maxError.getMessage());
                    LogUtils.logMaxError("inter", maxError);
                    //upload
                    AdCommonUtils.uploadLoadError("inter", maxError.getCode(), maxError.getMessage(), "max");
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    LogUtils.e("inter low onAdDisplayFailed ----");
                }


            });

            maxInterLowAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd maxAd) {
                    ILRDUtil.uploadAppLovin(maxAd);
                }
            });
        }

        if (!maxInterLowAd.isReady()) {
            maxInterLowAd.loadAd();
        }
    }


    /**
     * Loads the high-value MAX interstitial for reqtype 3 users; for low-tier users it zeroes
     * interAdRevenue and returns. Skipped for risk type 1 users and while interstitials are off.
     */
    public static void cacheInterFullAd(final Activity activity, boolean isFull) {
        LogUtils.e("mShowChaping = " + mShowChaping);

        //风控用户不加载
        if (SpUtil.getRiskType() == 1) {
            return;
        }
        if (!mShowChaping) {
            loadAdTypeConfig();
            return;
        }

        loadAdTypeConfig();
        //如果是 高价值用户，则加载 高价值用户的广告单元；
        //满足条件 : reqtype=3
        if (adTypeBean == null || adTypeBean.videoAd == null || !"3".equals(adTypeBean.videoAd.reqtype)) {
            ToastUtil.showDebugToast("低价值用户，不请求高价值插屏");
            interAdRevenue = 0;
            return;
        }

        if (maxInterstitialAd == null) {
            String id = "dacd7b6d6f046dd9";
            maxInterstitialAd = new MaxInterstitialAd(id, activity);
            //监听器
            maxInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    LogUtils.e("inter onAdLoaded ----");
                    interAdRevenue = maxAd.getRevenue();
                    String networkName = maxAd.getNetworkName();
                    AdCommonUtils.uploadAdLoad("inter", interAdRevenue + "", networkName);
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    checkToast();
                    AppDataUtil.saveInterShowTime();
                    LogUtils.e("inter onAdDisplayed ----");
                    LogUtils.logMaxAd("inter", maxAd);
                    // Shared with the low unit: reward-flow shows report through uploadRvInterExp,
                    // plain shows through the generic upload.
                    if (isRvInter) {
                        //低价值的也是这个逻辑
                        uploadRvInterExp(maxAd);
                    } else {
                        AdCommonUtils.uploadAdShow("inter", maxAd.getRevenue() + "",
                                maxAd.getNetworkName(), "", "", maxAd.getAdUnitId(), "");
                    }
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    LogUtils.e("inter onAdHidden ---- isRvInter = " + isRvInter + "  mRvType = " + mRvType + "  mRewardSuccess = " + mRewardSuccess);
                    if (!isRvInter) {
                        AdStatusUtil.onInterClose();
                    }
                    maxInterstitialAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    LogUtils.e("inter onAdClicked ----");
                    AdCommonUtils.uploadAdClick("inter", maxAd.getRevenue() + "", maxAd.getNetworkName(),
                            isRvInter ? rvSceneId : "", maxAd.getAdUnitId(), "");
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    interAdRevenue = 0;
                    LogUtils.e("inter onAdLoadFailed  ---- adUnitId = " + adUnitId + " error = " + maxError.getMessage());
                    LogUtils.logMaxError("inter", maxError);
                    //upload
                    AdCommonUtils.uploadLoadError("inter", maxError.getCode(), maxError.getMessage(), "max");
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    LogUtils.e("inter onAdDisplayFailed ----");
                }


            });

            maxInterstitialAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd maxAd) {
                    ILRDUtil.uploadAppLovin(maxAd);
                }
            });
        }

        //判断是否有Cache了。
        if (!maxInterstitialAd.isReady()) {
            maxInterstitialAd.loadAd();
        }
    }


    /**
     * Reports a MAX interstitial shown in the reward flow to the app server and to
     * ThinkingAnalytics. Any server response, whatever its status, triggers AdStatusUtil.onRvClose
     * with success true, so the reward flow ends when this upload returns, not when the ad closes;
     * a network failure skips that call.
     */
    private static void uploadRvInterExp(MaxAd maxAd) {
        Map<String, String> sim = HttpParamUtil.getSim();
        Map<String, String> chargeStatus = HttpParamUtil.getChargeStatus();
        Map<String, String> params = new HashMap<>();
        params.putAll(sim);
        params.putAll(chargeStatus);
        boolean isBidding = false;
        MaxAdWaterfallInfo waterfall = maxAd.getWaterfall();
        if (waterfall != null) {
            List<MaxNetworkResponseInfo> list = waterfall.getNetworkResponses();
            if (list != null && list.size() > 0) {
                // Bidding flag comes from the first waterfall response; with no waterfall or no
                // responses it stays false.
                isBidding = list.get(0).isBidding();
            }
        }
        params.put("adType", "inter");
        params.put("adPlatform", maxAd.getNetworkName());
        params.put("type", "exp");
        // Revenue, unit id and creative id are passed through RsaPhone.jiami before sending.
        params.put("em", RsaPhone.jiami(maxAd.getRevenue() + ""));
        params.put("apd", RsaPhone.jiami(maxAd.getAdUnitId()));
        params.put("adid", RsaPhone.jiami(maxAd.getAdReviewCreativeId()));//ADID
        params.put("adReqBiddingType", isBidding ? "1" : "0");
        params.put("userId", UserUtil.getUserId() + "");
        params.put("adConfigId", "0");
        params.put("downLoad", "y");
        params.put("version", Util.getVersionCode());
        params.put("sceneid", rvSceneId);

        String lot = SpUtil.getLot();
        String lat = SpUtil.getLat();
        params.put("lot", lot );
        params.put("lat", lat );
        params.put("wi", RsaPhone.jiami(HttpParamUtil.getWifiName(Util.getContext())));

        Request request = HttpClient.getPostRequest("/adserver/adRecord", params);
        HttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reported before the body is read, for any HTTP status.
                AdStatusUtil.onRvClose(mRvType, true);
                ResponseBody body = response.body();
                if (body != null) {
                    String result = body.string();
                    ResponseBean<AdUploadResBean> bean = null;
                    LogUtils.e("adActionUpload " + result);
                    try {
                        bean = JSON.parseObject(result, new TypeReference<ResponseBean<AdUploadResBean>>() {
                        });
                    } catch (Exception e) {
                        LogUtils.e("Json Exception ----- e " + e.getMessage());
                    }
                    if (bean != null && bean.getCode() == 0) {
                        AdUploadResBean data = bean.getData();
                        if (data != null) {
                            // The server can ask for a named tracking event by returning upevent
                            // 1.
                            if (data.upevent == 1) {
                                InitSdkUtil.uploadTj(data.eventname);
                            }
                        }
                    }
                }
            }
        });
        // adPosition is 2 for the reward type literal also checked in checkToast, else 0.
        int adPosition = 0;
        if ("提现后视频".equals(mRvType)) {
            adPosition = 2;
        }

        //ta upload
        double revenue = maxAd.getRevenue();
        // Country code comes from the AppLovin SDK configuration; the stored country is added
        // separately below when present.
        String countryCode = AppLovinSdk.getInstance(Util.getContext()).getConfiguration().getCountryCode();
        String networkName = maxAd.getNetworkName();
        String adUnitId = maxAd.getAdUnitId();
        MaxAdFormat adFormat = maxAd.getFormat();
        String placement = maxAd.getPlacement();
        String networkPlacement = maxAd.getNetworkPlacement();
        LogUtils.e("upload video inter networkName:" + networkName);

        try {
            // A JSONException from put is only printed, and the track call is then skipped.
            ThinkingAnalyticsSDK te = InitSdkUtil.getTEInstance(Util.getContext());
            JSONObject properties = new JSONObject();
            properties.put("revenue", revenue);
            properties.put("countrycode", countryCode);
            properties.put("networkname", networkName);
            properties.put("adunitid", adUnitId);
            properties.put("adformat", 1);
            properties.put("adType", adFormat);
            properties.put("placement", placement);
            properties.put("networkPlacement", networkPlacement);
            if (adPosition >= 0) {
                properties.put("adposition", adPosition);
            }
            properties.put("appcode", "and@FruitNew");
            String country = SpUtil.getCountry();
            if (!TextUtils.isEmpty(country)) {
                properties.put("country", country);
            }
            te.track("ta_app_adrevenue", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards a reward-flow end to AdStatusUtil.onRvClose: for type inter only in the reward flow
     * and with success true, for any other type with mRewardSuccess.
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
     * Shows the tip toast on the 1st, 4th, 7th counted show: count 0 shows, 1 and 2 do not, 3
     * shows, and so on. Shows of the type literal below, and every show when SpUtil.isPlainapk is
     * true, are neither counted nor toasted.
     */
    private static void checkToast() {
        if ("提现后视频".equals(mRvType)) {
            return;
        }
        if (!SpUtil.isPlainapk()) {
            SharedPreferences sp = Util.getContext().getSharedPreferences("sp_name_new", Context.MODE_PRIVATE);
            int count = sp.getInt("rvcount", 0);
            if (count == 0 || (count % 3 == 0)) {
                ToastUtil.show5sToast(Util.getContext().getString(R.string.rv_count_tip));
            }
            // Stored after the increment, so the next call sees count plus 1.
            sp.edit().putInt("rvcount", ++count).apply();
        }
    }

    /**
     * Creates the MAX banner view once, full width and 50 dp high with auto-refresh paused, and
     * requests a banner on every call. The container is stored from the first call only.
     */
    public static void cacheBanner(final Activity activity, FrameLayout banner) {
        if (!mShowBanner) {
            return;
        }

        if (bannerContainer == null) {
            bannerContainer = banner;
        }

        if (mBannerAd == null) {
            // 第一步：创建Banner，Banner 广告位 ID
            String id = "ab3e30ff09314144";
            mBannerAd = new MaxAdView(id, activity);
            // 第二步：设置Banner监听类
            mBannerAd.setListener(new MaxAdViewAdListener() {
                //一般不需要使用以下回调函数
                @Override
                public void onAdExpanded(MaxAd maxAd) {
                    LogUtils.e("banner onAdExpanded ----");
                }

                @Override
                public void onAdCollapsed(MaxAd maxAd) {
                    LogUtils.e("banner  ");
                }

                // 广告加载成功的回调函数
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    AppLovinSdkUtils.Size size = maxAd.getSize();
                    LogUtils.e("banner  onAdLoaded width = " + size.getWidth() + " height =" + size.getHeight());
                    // This price is compared against native in showExpressAd.
                    bannerAdRevenue = maxAd.getRevenue();
                    AdCommonUtils.uploadAdLoad("banner", bannerAdRevenue + "", maxAd.getNetworkName());
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    LogUtils.e("banner AdDisplayed");
                    AdCommonUtils.uploadAdShow("banner", ad.getRevenue() + "", ad.getNetworkName(), "", bannerSceneId, ad.getAdUnitId(), "");
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    LogUtils.e("banner onAdHidden ");
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    LogUtils.e("banner onAdClicked ");
                    AdCommonUtils.uploadAdClick("banner", ad.getRevenue() + "", ad.getNetworkName(), bannerSceneId, ad.getAdUnitId(), "");
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    LogUtils.e("banner  onAdLoadFailed adUnitId  =  " + adUnitId + "  error + " + maxError.getMessage());
                    LogUtils.logMaxError("banner", maxError);
                    AdCommonUtils.uploadLoadError("banner", maxError.getCode(), maxError.getMessage(), "max");
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    LogUtils.e("banner onAdDisplayFailed error = " + maxError.getMessage());
                }
            });
            // Fixed 50 dp height converted to pixels.
            int adHeight = Util.dp2px(50.0F);
            // 第三步：设置Banner宽高
            mBannerAd.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, adHeight));
            // 允许立即暂停自动刷新
            mBannerAd.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            // 第四步：暂停其自动刷新
            mBannerAd.stopAutoRefresh();
            mBannerAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd maxAd) {
                    ILRDUtil.uploadAppLovin(maxAd);
                }
            });
        }

        // 第五步：加载广告
        mBannerAd.loadAd();
    }

    /**
     * Attaches the banner view to the container the first time and on later calls only reloads it
     * to refresh the creative, then makes both visible. The scene is stored for show and click
     * uploads.
     */
    public static void showBanner(Activity activity, FrameLayout banner, String scene) {
        if (!mShowBanner) {
            return;
        }
        bannerSceneId = scene;
        LogUtils.e("shwoBanner ----");
        if (mBannerAd != null) {
            if (bannerContainer.getChildCount() <= 0) {
                // An empty container means the view was never added or dismissAd removed it;
                // adding shows the last loaded banner without a new request.
                bannerContainer.addView(mBannerAd);
            } else {
                // Already attached: request a fresh banner.
                mBannerAd.loadAd();
            }
        } else {
            cacheBanner(activity, banner);
            mBannerAd.loadAd();
        }
        mBannerAd.setVisibility(View.VISIBLE);
        bannerContainer.setVisibility(View.VISIBLE);
    }
}
