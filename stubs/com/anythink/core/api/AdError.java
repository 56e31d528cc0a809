package com.anythink.core.api;

/** Stand-in for the TopOn (AnyThink) SDK class AdError, not the real SDK: a load error code and message. */
public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getFullErrorInfo() {
        return desc;
    }
}
