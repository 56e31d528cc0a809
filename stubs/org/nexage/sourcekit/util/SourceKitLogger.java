package org.nexage.sourcekit.util;

import android.util.Log;

/**
 * Stand-in for the nexage sourcekit logger, not the real library: hands on to android.util.Log.
 */
public class SourceKitLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
