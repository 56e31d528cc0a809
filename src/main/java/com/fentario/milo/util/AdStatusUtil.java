/*
 * Reports ad closes to the game script through JsbResponse. A rewarded close carries its type and
 * a success flag; an interstitial close carries an empty JSON object.
 */
package com.fentario.milo.util;

import com.alibaba.fastjson.JSONObject;

import org.cocos2dx.javascript.JsbResponse;

//广告关闭结果通知游戏
public class AdStatusUtil {
    public static void onRvClose(String type, boolean success) {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("success", success);
        JsbResponse.resp1("onRvClose", json.toJSONString());
    }

    public static void onInterClose() {
        JsbResponse.resp1("onInterClose", "{}");
    }
}
