package app.ads3;

/**
 * What a TopOn adapter's listener hears of its ad sources, as AdSourceStatusListener reports them:
 * a load attempt, a bidding attempt and a bidding failure.
 */
public interface AdSourceTracker {
    void trackAttempt(String adsourceId, int networkFirmId, String placementId, boolean headerBidding);

    void trackBiddingAttempt(int networkFirmId, String adsourceId, String placementId);

    void trackBiddingFail(int networkType);
}
