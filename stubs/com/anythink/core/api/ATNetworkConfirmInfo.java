package com.anythink.core.api;

/** Stand-in for the TopOn (AnyThink) SDK class ATNetworkConfirmInfo, not the real SDK: carries nothing here. */
public class ATNetworkConfirmInfo {
}
