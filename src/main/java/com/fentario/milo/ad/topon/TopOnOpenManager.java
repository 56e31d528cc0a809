/*
 * Loads and shows a TopOn splash ad through one lazily created shared instance, and reports each
 * splash outcome. The constructor starts the first load unless the stored flags block splash ads.
 * showAd checks those flags again, then checks the minimum gap since the last show, and then
 * either shows a ready ad or posts an "openDismiss" AdEvent and starts a new load. The listener
 * callbacks pass load, failure, show and click results to ToponActionUtil and record the show time
 * that the gap check reads. They also post "openDismiss" when the ad closes, so every path through
 * showAd ends in that event or a shown ad.
 */
package com.fentario.milo.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.fentario.milo.ad.ILRDUtil;
import com.fentario.milo.event.AdEvent;
import com.fentario.milo.util.LogUtils;
import com.fentario.milo.util.SpUtil;

import org.greenrobot.eventbus.EventBus;

public class TopOnOpenManager  implements ATSplashExListener {
    /**
     * Shared instance, built once under the class lock; the Context passed to any later
     * getInstance call is not used.
     */
    private static TopOnOpenManager mInstance;
    /**
     * Stays null while the stored flags block loading; each reload in loadAd replaces it with a
     * new ad object.
     */
    private ATSplashAd splashAd;

    private TopOnOpenManager(Context context) {
        if (splashAd == null){
            loadAd(context);
        }
    }

    /**
     * The context matters only on the first call, when the constructor uses it to start the first
     * load.
     */
    public static TopOnOpenManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (TopOnOpenManager.class) {
                if (mInstance == null) {
                    mInstance = new TopOnOpenManager(context);
                }
            }
        }
        return mInstance;
    }

    private void loadAd(Context context){
        boolean splashFirst = SpUtil.isSplashFirst();
        boolean blackUser = SpUtil.isBlackUser();
        boolean plainapk = SpUtil.isPlainapk();
        // Loading is blocked when splash-first is set, or when the user is black-listed on a
        // non-plain build. For example, plainapk true with blackUser true still loads, while
        // plainapk false with blackUser true does not.
        if (splashFirst || (!plainapk && blackUser)) {
            LogUtils.e("屏蔽开屏广告");
            return;
        }

        // Passing this as the listener sends all load and show callbacks to the methods below.
        splashAd = new ATSplashAd(context, "b64fec54301fcd", this);
        splashAd.loadAd();
    }

    public void showAd(Activity context, ViewGroup container, String sceneId){
        // A missing container posts the same openDismiss event as the other paths that show
        // nothing.
        if ( container==null){
            EventBus.getDefault().post(new AdEvent("openDismiss"));
            return;
        }
        boolean splashFirst = SpUtil.isSplashFirst();
        boolean blackUser = SpUtil.isBlackUser();
        boolean plainapk = SpUtil.isPlainapk();
        if (splashFirst || (!plainapk && blackUser)) {
            LogUtils.e("屏蔽开屏广告");
            EventBus.getDefault().post(new AdEvent("openDismiss"));
            return;
        }
        // The gap is in milliseconds and splashSep is in seconds, hence the factor of 1000. For
        // example, a splashSep of 30 and a last show 20000 ms ago gives 20000 <= 30000, so nothing
        // is shown; an exact match also counts as too soon.
        long timeInterval = System.currentTimeMillis() - SpUtil.getSplashAdShowTime();
        int splashSep =  SpUtil.getSplashSep();
        LogUtils.e("timeInterval = "+timeInterval+"  splashSep = "+splashSep);
        if (timeInterval <= splashSep*1000){
            LogUtils.e("开屏时间间隔不够，不展示开屏");
            EventBus.getDefault().post(new AdEvent("openDismiss"));
        }else if (splashAd != null && splashAd.isAdReady()){
            splashAd.show(context,container, sceneId);
        }else {
            EventBus.getDefault().post(new AdEvent("openDismiss"));
            // The caller gets the dismiss event at once, and the reload only helps a later showAd
            // call.
            loadAd(context);
        }
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
        LogUtils.e("topon open onDeeplinkCallback");
    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
        LogUtils.e("topon open onDownloadConfirm");
    }


    @Override
    public void onAdLoaded(boolean isTimeout) {
        LogUtils.e("topon open onAdLoaded");
        // Reported under the name "splash", which ToponActionUtil maps to type code 0.
        ToponActionUtil.uploadAdLoad("splash");
    }

    @Override
    public void onAdLoadTimeout() {
        LogUtils.e("topon open onAdLoadTimeout");
        // A timeout is reported as a failure with the fixed code "-100".
        ToponActionUtil.uploadAdLoadFailed("splash","-100","timeout");
    }

    @Override
    public void onNoAdError(AdError adError) {
        LogUtils.e("topon open onNoAdError code:"+adError.getCode()+"  msg:"+adError.getFullErrorInfo());
        ToponActionUtil.uploadAdLoadFailed("splash",adError.getCode(),adError.getFullErrorInfo());
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        LogUtils.e("topon open onAdShow");
        // showAd subtracts this stored time to enforce the gap between splash shows.
        SpUtil.setSplashAdShowTime(System.currentTimeMillis());
        ToponActionUtil.uploadAdShow("splash",atAdInfo,"splash");
        LogUtils.printTopOnInfo("open",atAdInfo);

        ILRDUtil.uploadTopon(atAdInfo);

    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {
        LogUtils.e("topon open onAdClick");
        ToponActionUtil.uploadAdClick("splash",atAdInfo,"splash");

    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo aTSplashAdExtraInfo) {
        LogUtils.e("topon open onAdDismiss");
        // Closing the ad posts the same event as the paths in showAd that show nothing.
        EventBus.getDefault().post(new AdEvent("openDismiss"));
    }

}
