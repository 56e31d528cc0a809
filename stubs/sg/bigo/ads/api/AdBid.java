package sg.bigo.ads.api;

import android.util.Log;

/**
 * Stand-in for Bigo Ads class AdBid, not the real SDK: the bid of a loaded ad. Its price is the
 * fill's eCPM (USD per mille); the auction outcome the app reports is only logged (tag "bigo").
 */
public class AdBid {
    final String slotId;
    private final double price;

    AdBid(String slotId, double price) {
        this.slotId = slotId;
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void notifyWin(double secondPrice, String secondBidder) {
        Log.i("bigo", "slot " + slotId + " win at " + price + ", second price " + secondPrice
                + " by " + secondBidder);
    }

    public void notifyLoss(double firstPrice, String firstBidder, int lossReason) {
        Log.i("bigo", "slot " + slotId + " loss at " + price + ", first price " + firstPrice
                + " by " + firstBidder + ", reason " + lossReason);
    }
}
