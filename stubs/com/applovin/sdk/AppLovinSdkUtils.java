package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK class AppLovinSdkUtils, not the real SDK: only the ad size type.
 */
public class AppLovinSdkUtils {

    /** An ad's size in dp. */
    public static class Size {
        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
