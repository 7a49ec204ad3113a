/*
 * Immutable result of one bid, holding its eCPM, a source id, an event handler, an optional
 * payload and optional error text.
 */
package app.ads3;

public final class AdDetails {
    public final double ecpm;
    public final String errorMessage;
    public final AdEventHandler adInfo;
    public final String sourceId;
    public final BidPayload error;

    /**
     * Builds a result with no payload and no error message, both left null.
     */
    public AdDetails(double d, String str, AdEventHandler adEventHandler, int i) {
        this(d, str, adEventHandler, null, null);
    }

    public AdDetails(double d, String str, AdEventHandler adEventHandler, BidPayload adMetrics, String str2) {
        this.ecpm = d;
        this.sourceId = str;
        this.adInfo = adEventHandler;
        this.error = adMetrics;
        this.errorMessage = str2;
    }
}
