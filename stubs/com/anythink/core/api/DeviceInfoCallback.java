package com.anythink.core.api;

/** Stand-in for the TopOn (AnyThink) SDK interface DeviceInfoCallback, not the real SDK: receives the test-mode device info. */
public interface DeviceInfoCallback {
    void deviceInfo(String deviceInfo);
}
