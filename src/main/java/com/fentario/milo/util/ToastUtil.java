/*
 * Wraps Toast in three variants (short, short in debug builds only, and long), all shown through
 * one posting path with the application context.
 */
package com.fentario.milo.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fentario.milo.ConstantValue;
import com.fentario.milo.Util;

/**
 * Some callers run on OkHttp's threads, so every toast is posted to the main looper.
 */
public class ToastUtil {
    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    //只在调试包显示
    public static void showDebugToast(String msg) {
        if (!ConstantValue.isRelease) {
            show(msg, Toast.LENGTH_SHORT);
        }
    }

    public static void show5sToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        // A new Handler on each call. The toast appears only once the main looper runs this task,
        // which is why the tests idle the looper before reading ShadowToast.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Util.getContext(), msg, duration).show();
            }
        });
    }
}
