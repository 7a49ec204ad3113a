package app.ads3;

/**
 * The base of the full-screen ad adapters that hold one loaded ad: clearAd drops it, isAdMissing
 * tells whether there is none, and release lets the adapter go.
 */
public abstract class FullScreenAd extends AdAdapterBase {
    /** The slot the adapter's load checks record under (2, as with AdapterBase). */
    public final int slotId = 2;

    public FullScreenAd(AdEventListener listener) {
        super(listener);
    }

    public abstract void clearAd();

    public abstract boolean isAdMissing();

    public abstract void release();

    @Override
    public void destroy() {
        release();
        super.destroy();
    }

    @Override
    public void releaseAd() {
        clearAd();
    }

    @Override
    public boolean isAdNull() {
        return isAdMissing();
    }
}
