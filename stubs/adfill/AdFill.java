package adfill;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in helper shared by the ad SDK stand-ins in stubs/ (not part of any SDK): the fill that a
 * run gives an ad unit. A run sets the system property "adfill.&lt;unit id&gt;" to
 * "&lt;eCPM in USD&gt;,&lt;network&gt;[,click]"; a unit without it gets no fill.
 */
public final class AdFill {
    public final double ecpm;
    public final String network;
    /** The user clicks the ad while it is shown. */
    public final boolean click;

    private AdFill(double ecpm, String network, boolean click) {
        this.ecpm = ecpm;
        this.network = network;
        this.click = click;
    }

    /** The fill given for this unit now, or null when there is none ("no fill"). */
    public static AdFill of(String unitId) {
        String value = System.getProperty("adfill." + unitId);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",");
        return new AdFill(Double.parseDouble(parts[0].trim()), parts.length > 1 ? parts[1].trim() : "",
                parts.length > 2 && "click".equals(parts[2].trim()));
    }

    /** Runs an SDK callback on the main looper, as the SDKs do. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
