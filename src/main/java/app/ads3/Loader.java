/*
 * Maps each banner adapter callback onto its AdMeasurementSession. Load, failure, impression,
 * click, close, state, retry, response and revenue go to the session's own methods. Price, code
 * and id events go to session.eventListener, often with some arguments dropped.
 */
package app.ads3;

/**
 * What a banner adapter reports, handed on to its banner session: the session's own steps (load,
 * show, click, close, price) and the rest to the session's listener.
 */
public final class Loader implements AdEventListener, D3.g_2, app.crypto.digest.AdapterParams {
    public final AdMeasurementSession session;

    public Loader(AdMeasurementSession session) {
        this.session = session;
    }

    @Override
    public void onAdLoaded() {
        session.reportSuccess();
    }

    @Override
    public void onPriceUpdated(double price) {
        // The price is passed on unchanged, with no rank.
        session.eventListener.onPriceUpdated(price);
    }

    @Override
    public void onPriceWithRank(double price, int rank) {
        session.eventListener.onPriceIndexUpdated(price, rank);
    }

    @Override
    public void onErrorCode(int errorCode) {
        session.eventListener.onCodeChanged(errorCode);
    }

    @Override
    public void onErrorWithMessage(int errorCode, String msg) {
        // Unlike onErrorCode, this reports a load failure to the session itself rather than only a
        // code change.
        session.reportFailure(errorCode, msg);
    }

    @Override
    public void onAdIdReceived(String sessionId) {
        session.eventListener.onNameChanged(sessionId);
    }

    @Override
    public void onAdEventReport(String sessionId, int imp, String path) {
        // Only the session id reaches the listener; imp and path are dropped.
        session.eventListener.onToponUnReady(sessionId);
    }

    @Override
    public void onAdShown() {
        session.reportImpression();
    }

    @Override
    public void onPlacementReady(String id) {
        session.eventListener.onTradplusUnReady(id);
    }

    @Override
    public void onStatusChanged(int status) {
        session.reportStateChange(status);
    }

    @Override
    public void onTrackEvent(int id, String p1, String p2) {
        session.eventListener.onPairChanged(p1, p2);
    }

    @Override
    public void onAdFetched(String p1, int p2, String p3, boolean f) {
    }

    @Override
    public void onRetryAfter(int millis) {
        // The retry delay in milliseconds becomes the session's mode value.
        session.setMode(millis);
    }

    @Override
    public void onLoadFailedDetail(int code, String adId, String errCode) {
        // Only the code is passed on; adId and errCode are dropped.
        session.eventListener.onIndexChanged(code);
    }

    @Override
    public void onAdResult(String adId, int reward, String p, boolean f) {
    }

    @Override
    public void onClosed(int errorCode) {
        session.reportClose(errorCode);
    }

    @Override
    public void onAdInfoReceived(WeightedScore info) {
        session.handleResponse(info);
    }

    @Override
    public void onAdOpened(int p1, String p2) {
        // Both values go to the session's error report.
        session.reportError(p1, p2);
    }

    @Override
    public void onAdClicked() {
        session.reportClick();
    }

    @Override
    public void onBidResult(String p1, String p2, double price, int rank) {
        // The listener gets the price first and p1 second; p2 and rank are dropped.
        session.eventListener.onPriceStringUpdated(price, p1);
    }

    @Override
    public void onRevenueReported(double revenue) {
        // The revenue is recorded in the session's adData along with its sessionParams.
        session.adData.update(revenue, session.sessionParams);
    }
}
