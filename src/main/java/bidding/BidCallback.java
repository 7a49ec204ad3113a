package bidding;

/** A TopOn ad adapter that hears its ad source's bid filled: the eCPM and the app's network type of the source. */
public interface BidCallback {
    void onBidFilled(double ecpm, int networkType);
}
