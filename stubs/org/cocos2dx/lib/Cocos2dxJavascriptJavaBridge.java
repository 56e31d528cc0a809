package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos engine's JavaScript bridge, not the engine: the engine is not rebuilt, so
 * the script that Java hands to the game is only logged under the tag "jsb".
 */
public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.i("jsb", script);
    }
}
