package app.callback;

/** A network ad adapter (app.ads3.AdAdapterBase) as the full-screen content callbacks report to it. */
public interface AdLoadCallback {
    void onAdClicked();

    void onAdDismissed(int code);

    void onAdFailedToShow(int code, String message);

    void onAdImpressionRecorded();
}
