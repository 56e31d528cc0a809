package tp.ad.kwai.model;

/**
 * Stand-in for Kwai ad SDK class KwaiAdInfo, not the real SDK: a loaded ad. price is the fill's
 * eCPM (USD per mille) and adNetwork its network.
 */
public class KwaiAdInfo {
    public AdFormat adformat;
    public String adNetwork;
    public String adUnitId;
    public String country;
    public String id;
    public double price;

    public String getAdNetwork() {
        return adNetwork;
    }
}
