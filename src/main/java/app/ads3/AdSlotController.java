package app.ads3;

/**
 * The TradPlus splash adapter of the open-ad task (network 22), as the open-ad task builds it and
 * the TradPlus bidding listener (kind 0) reports to it: its placement and its listener.
 */
public final class AdSlotController extends AdAdapterBase {
    public String placementId = "";

    public AdSlotController(AdEventListener listener) {
        super(listener);
    }
}
