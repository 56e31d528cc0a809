/*
 * Slot ids that the Bigo video and interstitial loads use.
 */
package com.fentario.milo;

public class AdConstant {
    //bigo 广告位
    public static final String BIGO_VIDEO = "YOUR_BIGO_VIDEO_SLOT_ID";
    public static final String BIGO_INTER = "YOUR_BIGO_INTER_SLOT_ID";
}
