package com.anythink.splashad.api;

/** Stand-in for the TopOn (AnyThink) SDK class ATSplashAdExtraInfo, not the real SDK: carries nothing here. */
public class ATSplashAdExtraInfo {
}
