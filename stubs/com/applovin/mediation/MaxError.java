package com.applovin.mediation;

/**
 * Stand-in for the AppLovin MAX class MaxError, not the real SDK: a load or display error.
 */
public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
