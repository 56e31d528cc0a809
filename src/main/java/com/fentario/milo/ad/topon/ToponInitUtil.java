/*
 * Initialises the ad SDK on the main thread with the app ID and key, turning on network logging
 * and integration checks in non-release builds. It then logs the test device info and SDK version
 * and creates the TopOnOpenManager instance.
 */
package com.fentario.milo.ad.topon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.DeviceInfoCallback;
import com.fentario.milo.ConstantValue;
import com.fentario.milo.util.LogUtils;
import com.fentario.milo.util.ToastUtil;

public class ToponInitUtil {
    public static void init(final Context context) {

        // Posted, not run inline, so initialisation happens on a later main-loop pass even when
        // called from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!ConstantValue.isRelease) {
                    ATSDK.setNetworkLogDebug(true);
                    ATSDK.integrationChecking(context.getApplicationContext());
                }

                ATSDK.init(context.getApplicationContext(), "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
                ATSDK.testModeDeviceInfo(context, new DeviceInfoCallback() {
                    @Override
                    public void deviceInfo(String deviceInfo) {
                        LogUtils.e("topon init deviceInfo = " + deviceInfo);
                    }
                });


                ToastUtil.showDebugToast("Topon 初始化完成");
                LogUtils.e("topon sdkVersion:" + ATSDK.getSDKVersionName());
                // Runs after ATSDK.init within the same posted task.
                TopOnOpenManager.getInstance(context);
            }
        });
    }

}
