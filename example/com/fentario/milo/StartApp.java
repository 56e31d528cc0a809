package com.fentario.milo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import backend.BackendStub;

import com.fentario.milo.util.AdCacheUtil;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: starts the backend stand-in and AppActivity under Robolectric, then plays the game's
 * part once (a rewarded video and the feed slot) and prints what reached the game and the backend.
 * Run with: mvn -q -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStub backend = BackendStub.start();
        System.setProperty("adfill.bad127d4225292c8", "12.0,Mintegral");
        System.setProperty("adfill.8003051001", "9.0,kwai");
        System.setProperty("adfill.f27d5be2a3ca66df", "6.0,AdMob");
        System.setProperty("adfill.ab3e30ff09314144", "3.0,AppLovin");
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        FrameLayout feed = activity.findViewById(R.id.native_container);
        FrameLayout banner = activity.findViewById(R.id.banner_container);
        run();
        // The game asks twice: the first call finds nothing cached and starts the loads.
        for (int i = 0; i < 2; i++) {
            AdCacheUtil.showRv(activity, "video", "example");
            AdCacheUtil.showExpressAd(activity, "0", feed, "example", banner);
            run();
        }
        System.out.println("== to the game ==");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("jsb")) {
            System.out.println(item.msg);
        }
        System.out.println("== backend events ==");
        backend.events.forEach(System.out::println);
        System.out.println("== backend ad records ==");
        backend.records.forEach(System.out::println);
        controller.pause().stop().destroy();
        backend.stop();
    }

    /** Lets the backend answer and the main looper run for a second. */
    private static void run() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
