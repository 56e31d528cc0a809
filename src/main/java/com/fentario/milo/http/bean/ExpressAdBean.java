/*
 * Sizes sent to the game in an obtainAdCallback message; in FeedTest a 320 by 250 ad sits in a 320
 * by 470 screen.
 */
package com.fentario.milo.http.bean;

//发给游戏的屏幕和广告尺寸
public class ExpressAdBean {
    public int screenWidth;
    public int screenHeight;
    public int adWidth;
    public int adHeight;

    public ExpressAdBean(int screenWidth, int screenHeight, int adWidth, int adHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }
}
