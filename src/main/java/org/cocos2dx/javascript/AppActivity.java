/*
 * Sets up the ad layer when the activity is created and shows the splash ad each time it resumes.
 * onCreate stores the context in Util before the SDK, TopOn and ad-config calls that follow, then
 * registers for EventBus. An "openDismiss" event hides the splash container, and onDestroy
 * unregisters.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.fentario.milo.R;
import com.fentario.milo.Util;
import com.fentario.milo.ad.topon.TopOnOpenManager;
import com.fentario.milo.ad.topon.ToponCache;
import com.fentario.milo.ad.topon.ToponInitUtil;
import com.fentario.milo.event.AdEvent;
import com.fentario.milo.util.AdCacheUtil;
import com.fentario.milo.util.InitSdkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The game's activity. The Cocos engine is not rebuilt here: this starts the ad layer (SDKs, ad
 * config, splash) and holds the containers the ad calls put their views in.
 */
public class AppActivity extends Activity {
    private FrameLayout mSplashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        mSplashContainer = findViewById(R.id.splash_container);
        // Must come before the calls below, because InitSdkUtil reads Util's context.
        Util.init(this);
        InitSdkUtil.init(this);
        ToponInitUtil.init(this);
        AdCacheUtil.loadAdTypeConfig();
        ToponCache.loadAdTypeConfig();
        // Registered last, so an event posted earlier in onCreate does not reach onAdEvent.
        EventBus.getDefault().register(this);
    }

    //回到前台时展示开屏，排在 ToponInitUtil 的初始化之后
    @Override
    protected void onResume() {
        super.onResume();
        // Shown again on every resume, so a container hidden by an earlier dismiss comes back
        // before the splash is requested.
        mSplashContainer.setVisibility(View.VISIBLE);
        // The splash request is posted rather than made directly, so it runs on a later pass of
        // the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TopOnOpenManager.getInstance(AppActivity.this).showAd(AppActivity.this, mSplashContainer, "splash");
            }
        });
    }

    /**
     * Delivered on the main thread whichever thread posted it, so the view can be changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdEvent(AdEvent event) {
        if ("openDismiss".equals(event.message)) {
            mSplashContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so that no event reaches the activity while it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
