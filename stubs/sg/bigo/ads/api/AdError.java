package sg.bigo.ads.api;

/**
 * Stand-in for Bigo Ads class AdError, not the real SDK: the code and message of a failed load
 * or show.
 */
public class AdError {
    private final int code;
    private final String message;

    AdError(int code, String message) {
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
