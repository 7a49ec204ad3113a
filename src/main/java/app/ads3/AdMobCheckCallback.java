package app.ads3;

import ads.LoadListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives a Google ad's check result (null: nothing suspicious, or the check could not run). With the check on
 * (monitored), the listener hears of the load only here; no content is checked, so the ad is delivered.
 */
public final class AdMobCheckCallback implements Function1<Object, Object> {
    public final AdLoader loader;
    public final int adType;
    public final boolean monitored;
    public final String placementId;
    public final String adSourceId;
    public final double price;
    public final LoadListener listener;

    public AdMobCheckCallback(AdLoader loader, int adType, boolean monitored, String placementId, String adSourceId, double price, LoadListener listener) {
        this.loader = loader;
        this.adType = adType;
        this.monitored = monitored;
        this.placementId = placementId;
        this.adSourceId = adSourceId;
        this.price = price;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object content) {
        if (monitored) {
            listener.setNetwork(adType);
            listener.notifyLoaded();
        }
        return Unit.INSTANCE;
    }
}
