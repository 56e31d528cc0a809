/*
 * Checks that the backend's ad config switches the ad types in both AdCacheUtil and ToponCache. It
 * also checks that an unreachable backend turns every type off.
 */
package com.fentario.milo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.BackendStub;

import com.fentario.milo.ad.topon.ToponCache;
import com.fentario.milo.util.AdCacheUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

//The ad config from the backend's getAdType turns the ad types on and off
public class ConfigTest extends AppTestBase {

    private static String lastFlags() {
        // The flags line is the last message logged under the app's tag after a config load, so
        // this must be read right after settle.
        List<String> logs = logs("milo");
        return logs.get(logs.size() - 1);
    }

    @Test
    public void flagsFollowTheDataFileSections() throws Exception {
        // Only videoAd, fullad and tabad are present, so native and banner are expected to stay
        // off.
        useAdType("{\"videoAd\":{\"reqtype\":\"1\"},\"fullad\":{},\"tabad\":{}}");
        // No activity is created here, so Util gets the application directly before the config
        // calls.
        Util.init(RuntimeEnvironment.getApplication());
        // Kept in the field so that stopApp stops it.
        backend = BackendStub.start();

        AdCacheUtil.loadAdTypeConfig();
        settle();
        assertEquals("mShowRvAd = true  mShowNative = false showBanner = false  chaping = true  full = true", lastFlags());
        ToponCache.loadAdTypeConfig();
        settle();
        assertTrue(ToponCache.mShowRvAd && ToponCache.mShowChaping && ToponCache.mShowFullVideo);
        assertFalse(ToponCache.mShowNativeAd || ToponCache.mShowBanner);
    }

    @Test
    public void unreachableBackendTurnsEveryTypeOff() throws Exception {
        startApp();
        // Native and banner are on after a normal start, so the false values checked later come
        // from the failed reload.
        assertTrue(ToponCache.mShowNativeAd && ToponCache.mShowBanner);
        backend.stop();
        AdCacheUtil.loadAdTypeConfig();
        ToponCache.loadAdTypeConfig();
        settle();
        AdCacheUtil.showRv(activity, "video", "scene1");
        settle();
        // With no rewarded ad ready, showRv shows the loading text as a toast.
        assertEquals(activity.getString(R.string.rv_ad_loading), ShadowToast.getTextOfLatestToast());
        assertFalse(ToponCache.mShowRvAd || ToponCache.mShowNativeAd || ToponCache.mShowBanner
                || ToponCache.mShowChaping || ToponCache.mShowFullVideo);
    }
}
