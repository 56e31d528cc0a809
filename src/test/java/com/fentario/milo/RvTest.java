/*
 * Checks how AdCacheUtil picks a rewarded ad. It loads rewarded and interstitial units on
 * AppLovin, Kwai and Bigo, then plays the filled one with the highest eCPM, which can be an
 * interstitial. Bigo is told whether its bid won or lost. A showRv with nothing cached only toasts
 * and starts the loads; after settle() a later showRv plays the best ad, and the game gets
 * onRvClose with success.
 */
package com.fentario.milo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentario.milo.util.AdCacheUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

//Rewarded video by price
public class RvTest extends AppTestBase {
    private static final String MAX_RV = "bad127d4225292c8";
    private static final String MAX_LOW_RV = "1478decfa61af487";
    private static final String KWAI_RV = "8003051001";

    @Test
    public void highestPricedAdIsShownAndItsRewardReachesTheGame() throws Exception {
        fill(MAX_RV, "12.0,Mintegral");
        fill(KWAI_RV, "9.0,kwai");
        fill(AdConstant.BIGO_VIDEO, "10.0,bigo");
        fill(AdConstant.BIGO_INTER, "11.0,bigo");
        startApp();
        AdCacheUtil.showRv(activity, "video", "scene1");
        settle();
        // The first call finds nothing cached, so it only toasts and starts the loads checked
        // below.
        assertEquals("高价值用户：没有缓存", ShadowToast.getTextOfLatestToast());
        // The three SDK logs are joined so that one contains() check per unit covers whichever SDK
        // loaded it.
        String loads = logs("AppLovin") + " " + logs("kwai") + " " + logs("bigo");
        for (String unit : new String[]{"REWARDED load " + MAX_RV, "REWARDED load " + MAX_LOW_RV, "INTER load dacd7b6d6f046dd9",
                "INTER load 06da46fe17be22b6", "load REWARD 8003051001", "load INTERSTITIAL 8003051002",
                "load " + AdConstant.BIGO_VIDEO, "load " + AdConstant.BIGO_INTER}) {
            assertTrue(unit, loads.contains(unit));
        }
        assertEquals(1, AdCacheUtil.isRvReady());

        AdCacheUtil.showRv(activity, "video", "scene1");
        settle();
        assertTrue(game().contains("resp1(\"onRvClose\",\"{'success':true,'type':'video'}\")"));
        // MAX_RV at 12.0 beats the Bigo interstitial at 11.0, Bigo video at 10.0 and Kwai at 9.0.
        // The record therefore shows Mintegral with revenue 12.0 / 1000 = 0.012.
        assertEquals("rv Mintegral 0.012", backend.records.get(0).get("adType") + " "
                + backend.records.get(0).get("adPlatform") + " " + backend.records.get(0).get("em"));
        // The losing Bigo interstitial is told the winning price 12.0 and that max won.
        assertTrue(logs("bigo").contains("slot YOUR_BIGO_INTER_SLOT_ID loss at 11.0, first price 12.0 by max, reason 101"));
    }

    @Test
    public void otherTierLeavesHighUnitsOutAndBigoInterBeatsCheaperKwaiVideo() throws Exception {
        // With videoAd reqtype 1 the loads skip MAX_RV, so its 20.0 fill is never used. The Bigo
        // interstitial at 11.0 then beats Kwai at 9.0 and MAX_LOW_RV at 5.0.
        useAdType("{\"videoAd\":{\"reqtype\":\"1\"}}");
        fill(MAX_RV, "20.0,Mintegral");
        fill(MAX_LOW_RV, "5.0,AdMob");
        fill(KWAI_RV, "9.0,kwai");
        fill(AdConstant.BIGO_INTER, "11.0,bigo");
        startApp();
        AdCacheUtil.cacheAd(activity);
        settle();
        assertFalse(logs("AppLovin").toString().contains("REWARDED load " + MAX_RV));

        AdCacheUtil.showRv(activity, "video", "scene2");
        settle();
        assertEquals("inter bigo 0.011", backend.records.get(0).get("adType") + " "
                + backend.records.get(0).get("adPlatform") + " " + backend.records.get(0).get("em"));
        // When an interstitial fills the rewarded request, onRvClose carries the scene (scene2)
        // instead of the type video seen when a rewarded unit plays.
        assertTrue(game().contains("resp1(\"onRvClose\",\"{'success':true,'type':'scene2'}\")"));
        // The winning Bigo slot is told the second price, Kwai's 9.0.
        assertTrue(logs("bigo").contains("slot YOUR_BIGO_INTER_SLOT_ID win at 11.0, second price 9.0 by kwai"));
    }

    @Test
    public void kwaiVideoRewardReachesTheGame() throws Exception {
        fill(KWAI_RV, "9.0,kwai");
        startApp();
        // startApp leaves no rewarded ad cached; only cacheAd makes one ready.
        assertEquals(0, AdCacheUtil.isRvReady());
        AdCacheUtil.cacheAd(activity);
        settle();
        assertEquals(1, AdCacheUtil.isRvReady());
        AdCacheUtil.showRv(activity, "video", "scene3");
        settle();
        assertTrue(game().contains("resp1(\"onRvClose\",\"{'success':true,'type':'video'}\")"));
    }
}
