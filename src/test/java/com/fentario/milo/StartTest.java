/*
 * Checks that AppActivity makes TopOnOpenManager initialise TopOn and show the splash in
 * splash_container when the app returns to the front. After the ad the container is emptied and
 * hidden, and its load and show are reported to the backend. A splashSep value in prefs limits how
 * often the splash repeats. A splashFirst flag in prefs, or a null second argument to showAd,
 * leaves the container hidden.
 */
package com.fentario.milo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.fentario.milo.ad.topon.TopOnOpenManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

//TopOn init and the splash, from AppActivity
public class StartTest extends AppTestBase {
    private static final String SPLASH = "b64fec54301fcd";

    @Test
    public void splashLoadedAtInitIsShownWhenTheAppComesToTheFrontOncePerInterval() throws Exception {
        fill(SPLASH, "8.0,59");
        startApp();
        FrameLayout splash = activity.findViewById(R.id.splash_container);
        assertEquals(View.GONE, splash.getVisibility());
        assertTrue(logs("TopOn").contains("init appId=YOUR_TOPON_APP_ID"));

        // A full pause-to-resume cycle brings the app back to the front, and the splash loaded at
        // init is shown then.
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(1, splash.getChildCount());
        // Advancing the main looper by 5 seconds lets the splash finish, after which the container
        // must be hidden and empty.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(0, splash.getChildCount());
        settle();
        assertTrue(backend.events.toString().contains("detailtype=splash"));
        assertEquals("splash", backend.records.get(0).get("adType"));

        // With splashSep set to 30, neither of the next two returns to the front may show the
        // splash, so only one splash show is logged.
        prefs().edit().putInt("splashSep", 30).commit();
        for (int resume = 0; resume < 2; resume++) {
            controller.pause().stop().restart().start().resume();
            settle();
        }
        assertEquals(0, splash.getChildCount());
        assertEquals(1, logs("TopOn").stream().filter(log -> log.startsWith("splash show " + SPLASH + " scenario")).count());
    }

    @Test
    public void blockedUserOrMissingContainerSkipsTheSplash() throws Exception {
        fill(SPLASH, "8.0,59");
        prefs().edit().putBoolean("splashFirst", true).commit();
        startApp();
        FrameLayout splash = activity.findViewById(R.id.splash_container);
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(View.GONE, splash.getVisibility());
        // With splashFirst set, the splash is not even loaded.
        assertFalse(logs("TopOn").toString().contains("splash load"));

        prefs().edit().putBoolean("splashFirst", false).commit();
        splash.setVisibility(View.VISIBLE);
        // The view is made visible first so the test can tell that showAd, given null as its
        // second argument, hides it.
        TopOnOpenManager.getInstance(activity).showAd(activity, null, "splash");
        assertEquals(View.GONE, splash.getVisibility());
    }
}
