package callbacks;

/** A network ad adapter (app.ads3.AdAdapterBase) as the listeners that report its load, state and close name it. */
public interface AdLoadCallback {
    void setState(int state);

    void onLoaded();

    void onClosed(int code);
}
