package app.ads3;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether MobileAds.initialize has run (set once by the first TradPlus init). */
public final class MobileAdsState {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    private MobileAdsState() {
    }
}
