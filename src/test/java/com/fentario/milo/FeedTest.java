/*
 * Checks the feed slot and the banner. With the native unit priced above the banner unit, the
 * native is shown after a delay and reported. Taking the last native before its refill loads falls
 * back to the ready banner. A banner shown on its own reports its show and click with its unit and
 * scene.
 */
package com.fentario.milo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.ads.MaxAdView;
import com.fentario.milo.util.AdCacheUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

//The feed slot (native or banner by price) and the banner
public class FeedTest extends AppTestBase {
    /**
     * Unit ids as the app uses them; fill keys use the same text.
     */
    private static final String NATIVE = "f27d5be2a3ca66df";
    private static final String BANNER = "ab3e30ff09314144";

    @Test
    public void pricierNativeIsShownAfterTheDelayAndItsSizeReachesTheGame() throws Exception {
        // 6.0 for the native against 3.0 for the banner.
        fill(NATIVE, "6.0,AdMob");
        fill(BANNER, "3.0,AppLovin");
        startApp();
        FrameLayout feed = activity.findViewById(R.id.native_container);
        FrameLayout banner = activity.findViewById(R.id.banner_container);
        // This first call only starts the loads, so the container stays empty.
        AdCacheUtil.showExpressAd(activity, "0", feed, "feed1", banner);
        settle();
        assertEquals(0, feed.getChildCount());

        // With "1" the native is held back: nothing appears after 1499 ms of looper time, but it
        // does once another 100 ms pass.
        AdCacheUtil.showExpressAd(activity, "1", feed, "feed1", banner);
        ShadowLooper.idleMainLooper(1499, TimeUnit.MILLISECONDS);
        assertEquals(0, feed.getChildCount());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // settle lets the backend record call return before the records are read.
        settle();
        assertTrue(feed.getChildAt(0) instanceof MaxNativeAdView);
        assertEquals(View.VISIBLE, feed.getVisibility());
        // The ad and screen sizes reach the game as obtainAdCallback JSON, with inner quotes shown
        // as '.
        assertTrue(game().contains("resp1(\"obtainAdCallback\",\"{'adHeight':250,'adWidth':320,'screenHeight':470,'screenWidth':320}\")"));
        // The fill price 6.0 arrives as em 0.006, together with the scene passed to showExpressAd.
        assertEquals("feed AdMob 0.006 feed1", backend.records.get(0).get("adType") + " " + backend.records.get(0).get("adPlatform")
                + " " + backend.records.get(0).get("em") + " " + backend.records.get(0).get("sceneid"));

        // Empties the container and destroys the native that was shown.
        AdCacheUtil.destroyFeedAd();
        assertEquals(0, feed.getChildCount());
        assertTrue(logs("AppLovin").contains("NATIVE destroy f27d5be2a3ca66df-1"));

        // A native cached since the last load is shown right away with "0".
        AdCacheUtil.showExpressAd(activity, "0", feed, "feed1", banner);
        settle();
        assertEquals(1, feed.getChildCount());
        // dismissAd hides both containers and destroys the native it removes.
        AdCacheUtil.dismissAd();
        assertEquals(0, feed.getChildCount());
        assertEquals(View.GONE, feed.getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(logs("AppLovin").contains("NATIVE destroy f27d5be2a3ca66df-3"));
    }

    @Test
    public void readyBannerIsShownWhenTheLastNativeIsTakenAndItsRefillHasNotLoaded() throws Exception {
        fill(NATIVE, "6.0,AdMob");
        fill(BANNER, "3.0,AppLovin");
        startApp();
        FrameLayout feed = activity.findViewById(R.id.native_container);
        FrameLayout banner = activity.findViewById(R.id.banner_container);
        AdCacheUtil.showExpressAd(activity, "0", feed, "feed1", banner);
        settle();
        // Takes the only cached native. Without a settle, its refill has not loaded.
        AdCacheUtil.showExpressAd(activity, "0", feed, "feed1", banner);
        AdCacheUtil.dismissAd();
        // No native is ready now, so the banner loaded earlier fills the slot in the same call.
        AdCacheUtil.showExpressAd(activity, "0", feed, "feed1", banner);
        assertTrue(banner.getChildAt(0) instanceof MaxAdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void bannerIsShownInItsContainerAndItsShowAndClickReachTheBackend() throws Exception {
        // With click in the fill, the banner produces two records, one of them a click.
        fill(BANNER, "3.0,AppLovin,click");
        startApp();
        FrameLayout banner = activity.findViewById(R.id.banner_container);
        // Loads the banner into its container; settle lets the load finish before the show.
        AdCacheUtil.cacheBanner(activity, banner);
        settle();
        AdCacheUtil.showBanner(activity, banner, "banner1");
        settle();
        assertTrue(banner.getChildAt(0) instanceof MaxAdView);
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, backend.records.size());
        assertTrue(backend.records.toString().contains("type=click"));
        // Both records carry the same fields: 3.0 arrives as em 0.003 and the unit id as apd.
        for (Map<String, String> record : backend.records) {
            assertEquals("banner AppLovin 0.003 ab3e30ff09314144 banner1", record.get("adType") + " " + record.get("adPlatform")
                    + " " + record.get("em") + " " + record.get("apd") + " " + record.get("sceneid"));
        }
    }
}
