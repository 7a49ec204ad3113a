package app.ads3;

/**
 * The JSON keys of the bid payloads: the bid response (its bids, each bid's ad id and values) and
 * an ad source's fields, read under one key and written under its output key.
 */
public final class BidJsonKeys {
    public static final String BIDS = "bids";
    public static final String AD_ID = "ad_id";
    public static final String VALUES = "values";

    public static final String appIdKey = "app_id";
    public static final String placementIdKey = "placement_id";
    public static final String adSourceNameKey = "adsource_name";
    public static final String adSourceIdKey = "adsource_id";
    public static final String sourceTypeKey = "source_type";
    public static final String networkNameKey = "network_name";
    public static final String currencyKey = "currency";
    public static final String extraKey = "extra";

    public static final String appIdOutKey = appIdKey;
    public static final String placementIdOutKey = placementIdKey;
    public static final String adSourceNameOutKey = adSourceNameKey;
    public static final String adSourceIdOutKey = adSourceIdKey;
    public static final String sourceTypeOutKey = sourceTypeKey;
    public static final String networkNameOutKey = networkNameKey;
    public static final String currencyOutKey = currencyKey;

    private BidJsonKeys() {
    }
}
