/*
 * Ad config from the backend. Each section that is present switches its ad type on, as the flags
 * in ConfigTest show.
 */
package com.fentario.milo.http.bean;

//广告配置：有哪一段就打开哪一类广告
public class AdTypeBean {
    public VideoAd videoAd;
    public NativeAd nativeAd;
    public AdSwitch banner;
    public AdSwitch fullad;
    public AdSwitch tabad;

    public static class VideoAd {
        //"3" 为高价值用户
        public String reqtype;
    }

    public static class NativeAd {
        //延迟展示的毫秒数
        public int delaytime;
    }

    /**
     * Has no fields, because only whether the section is present matters.
     */
    public static class AdSwitch {
    }
}
