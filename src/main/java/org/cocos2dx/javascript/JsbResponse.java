/*
 * Evaluates a script call to JsbResponse.resp1. Both the name and the JSON text are written as
 * JSON string literals, so quotes inside them survive.
 */
package org.cocos2dx.javascript;

import com.alibaba.fastjson.JSON;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

//Java 回调游戏脚本
public class JsbResponse {
    public static void resp1(String name, String json) {
        Cocos2dxJavascriptJavaBridge.evalString("JsbResponse.resp1(" + JSON.toJSONString(name) + "," + JSON.toJSONString(json) + ");");
    }
}
