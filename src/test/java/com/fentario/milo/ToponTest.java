/*
 * Checks the ToponCache TopOn formats: rewarded video, interstitial and native express. The first
 * request loads an ad and a later one shows it once ready. Shows are reported to the backend, and
 * closing an ad or dismissAd clears and hides the native view. A blackUser flag in prefs stops
 * native ads entirely.
 */
package com.fentario.milo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.anythink.nativead.api.ATNativeAdView;
import com.fentario.milo.ad.topon.ToponCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

//TopOn rewarded video, interstitial and native
public class ToponTest extends AppTestBase {

    @Test
    public void rewardedVideoIsShownWhenReadyWithTipsAndItsRewardReachesTheGame() throws Exception {
        fill("YOUR_RV_PLACEMENT_ID", "12.5,59");
        startApp();
        ToponCache.showRv(activity, "video", "scene1");
        settle();
        // The first showRv finds nothing cached, so it toasts and loads the placement at eCPM
        // 12.5.
        assertEquals("没有缓存", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("TopOn").contains("RewardedVideo load YOUR_RV_PLACEMENT_ID: ecpm 12.5"));
        List<Integer> tips = new ArrayList<>();
        // A play counts as showing a tip only if the toast count grew during it; a Robolectric
        // toast stays in the shadow's list, so the latest toast alone could be left over from an
        // earlier play.
        for (int play = 1; play <= 4; play++) {
            int toasts = ShadowToast.shownToastCount();
            ToponCache.showRv(activity, "video", "scene1");
            settle();
            if (ShadowToast.shownToastCount() > toasts) {
                assertEquals(activity.getString(R.string.rv_count_tip), ShadowToast.getTextOfLatestToast());
                tips.add(play);
            }
        }
        // Of four plays, only the first and the fourth show the rv_count_tip toast.
        assertEquals(List.of(1, 4), tips);
        assertTrue(game().contains("resp1(\"onRvClose\",\"{'success':true,'type':'video'}\")"));
        // Network 59 gives Bigo and 12.5 / 1000 gives revenue 0.0125, with the scene passed to
        // showRv.
        assertEquals("rv Bigo 0.0125 scene1", backend.records.get(0).get("adType") + " " + backend.records.get(0).get("adPlatform")
                + " " + backend.records.get(0).get("em") + " " + backend.records.get(0).get("sceneid"));
    }

    @Test
    public void interIsLoadedShownWhenReadyAndReloadedAfterClose() throws Exception {
        fill("YOUR_INTER_PLACEMENT_ID", "7.0,6");
        startApp();
        ToponCache.showInter(activity);
        settle();
        ToponCache.showInter(activity);
        settle();
        List<String> logs = logs("TopOn");
        // Closing the interstitial starts a new load at once, so the last two log lines are the
        // show followed by a fresh load at ecpm 7.0.
        assertEquals("Interstitial show YOUR_INTER_PLACEMENT_ID", logs.get(logs.size() - 2));
        assertEquals("Interstitial load YOUR_INTER_PLACEMENT_ID: ecpm 7.0", logs.get(logs.size() - 1));
        // Network id 6 is reported as Mintegral, and eCPM 7.0 as revenue 0.007.
        assertEquals("inter Mintegral 0.007", backend.records.get(0).get("adType") + " "
                + backend.records.get(0).get("adPlatform") + " " + backend.records.get(0).get("em"));
    }

    @Test
    public void nativeRendersIntoTheViewSendsItsSizeAndTearsDown() throws Exception {
        fill("YOUR_NATIVE_PLACEMENT_ID", "5.0,2");
        startApp();
        ATNativeAdView view = activity.findViewById(R.id.topon_native_view);
        ToponCache.showExpressAd(activity, "0", view, "feed1");
        settle();
        ToponCache.showExpressAd(activity, "0", view, "feed1");
        settle();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(300, view.getChildAt(0).getLayoutParams().width);
        // The game is told the ad size (320 by 225) and the screen size (320 by 470) in the
        // obtainAdCallback JSON.
        assertTrue(game().contains("resp1(\"obtainAdCallback\",\"{'adHeight':225,'adWidth':320,'screenHeight':470,'screenWidth':320}\")"));
        // Network id 2 is reported as Admob, with the scene passed to showExpressAd.
        assertEquals("feed Admob feed1", backend.records.get(0).get("adType") + " "
                + backend.records.get(0).get("adPlatform") + " " + backend.records.get(0).get("sceneid"));

        ArrayList<View> close = new ArrayList<>();
        // The rendered close button is found by its content description "close"; clicking it must
        // empty and hide the view.
        view.findViewsWithText(close, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        assertEquals(0, view.getChildCount());
        assertEquals(View.GONE, view.getVisibility());

        ToponCache.showExpressAd(activity, "0", view, "feed1");
        settle();
        assertEquals(2, view.getChildCount());
        // dismissAd must tear down the native view in the same way as the close button.
        ToponCache.dismissAd();
        assertEquals(0, view.getChildCount());
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void blackListedUserGetsNoNative() throws Exception {
        fill("YOUR_NATIVE_PLACEMENT_ID", "5.0,2");
        prefs().edit().putBoolean("blackUser", true).commit();
        startApp();
        ATNativeAdView view = activity.findViewById(R.id.topon_native_view);
        ToponCache.showExpressAd(activity, "0", view, "feed1");
        settle();
        ToponCache.showExpressAd(activity, "0", view, "feed1");
        settle();
        // Even after two requests a blacklisted user gets no native view and no backend record.
        assertEquals(0, view.getChildCount());
        assertTrue(backend.records.isEmpty());
    }
}
