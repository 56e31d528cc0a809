package com.anythink.nativead.api;

/** Stand-in for the TopOn (AnyThink) SDK class ATNativePrepareExInfo, not the real SDK: carries nothing here. */
public class ATNativePrepareExInfo {
}
