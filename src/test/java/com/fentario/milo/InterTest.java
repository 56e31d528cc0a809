/*
 * Checks interstitials. A first request with nothing cached starts a load on each network's unit
 * and shows a toast. The second request shows the highest-priced one, records it, saves the show
 * time and tells the game it closed.
 */
package com.fentario.milo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fentario.milo.util.AdCacheUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

//Interstitial by price
public class InterTest extends AppTestBase {

    @Test
    public void highestPricedInterIsShownAndItsCloseReachesTheGame() throws Exception {
        // Prices of 7.0, 3.0 and 2.0; no fill is set for the Bigo slot.
        fill("dacd7b6d6f046dd9", "7.0,Vungle");
        fill("06da46fe17be22b6", "3.0,AdMob");
        fill("8003051002", "2.0,kwai");
        startApp();
        AdCacheUtil.showInterFull(activity);
        settle();
        // The app's toast for a high-value user who has no interstitial ready.
        assertEquals("高价值用户：没有插屏广告 -----", ShadowToast.getTextOfLatestToast());
        // Joins the load lines from all three SDK log tags into one text to search.
        String loads = logs("AppLovin") + " " + logs("kwai") + " " + logs("bigo");
        for (String unit : new String[]{"INTER load dacd7b6d6f046dd9", "INTER load 06da46fe17be22b6",
                "load INTERSTITIAL 8003051002", "load " + AdConstant.BIGO_INTER}) {
            assertTrue(unit, loads.contains(unit));
        }

        AdCacheUtil.showInterFull(activity);
        settle();
        // The 7.0 unit wins, and its price is recorded as em 0.007.
        assertEquals("inter Vungle 0.007", backend.records.get(0).get("adType") + " "
                + backend.records.get(0).get("adPlatform") + " " + backend.records.get(0).get("em"));
        assertTrue(prefs().getLong("interShowTime", 0) > 0);
        assertTrue(game().contains("resp1(\"onInterClose\",\"{}\")"));
    }
}
