/*
 * Declares the callbacks an ad adapter reports through: loading, price and bid results, errors,
 * showing, clicks, closing, reward results and revenue. AdapterBase takes one as its constructor
 * argument and hands it to its parent class.
 */
package app.ads3;

public interface AdEventListener {
    void onAdLoaded();
    void onPriceUpdated(double price);
    void onPriceWithRank(double price, int rank);
    void onErrorCode(int errorCode);
    void onErrorWithMessage(int errorCode, String msg);
    void onAdIdReceived(String sessionId);
    void onAdEventReport(String sessionId, int imp, String path);
    void onAdShown();
    void onPlacementReady(String id);
    void onStatusChanged(int status);
    void onTrackEvent(int id, String p1, String p2);
    void onAdFetched(String p1, int p2, String p3, boolean f);
    void onRetryAfter(int millis);
    void onLoadFailedDetail(int code, String adId, String errCode);
    void onAdResult(String adId, int reward, String p, boolean f);
    void onClosed(int errorCode);
    void onAdInfoReceived(WeightedScore info);
    void onAdOpened(int p1, String p2);
    void onAdClicked();
    void onBidResult(String p1, String p2, double price, int rank);
    void onRevenueReported(double revenue);
}
