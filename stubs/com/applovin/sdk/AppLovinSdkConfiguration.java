package com.applovin.sdk;

import java.util.Locale;

/**
 * Stand-in for the AppLovin SDK class AppLovinSdkConfiguration, not the real SDK: the country is
 * the device locale's.
 */
public class AppLovinSdkConfiguration {
    private final String countryCode = Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);

    AppLovinSdkConfiguration() {
    }

    public String getCountryCode() {
        return countryCode;
    }
}
