package app.callbacks;

/** A network ad adapter (app.ads3.AdAdapterBase) as the TradPlus bidding listeners hold it. */
public interface AdLoadCallback {
}
