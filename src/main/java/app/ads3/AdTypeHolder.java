/*
 * Holds shared ad-type settings and a helper that widens an ad-type list. The static block creates
 * the singleton INSTANCE and a synchronized lazy value built from LazyInitializer(25).
 */
package app.ads3;

import java.util.ArrayList;
import java.util.List;

import bidding.MediationConfig;
import kotlin.collections.CollectionsKt;
import lazy.Lazies;
import lazy.SyncLazy;
import ads.LazyInitializer;

public final class AdTypeHolder {

    public static MediationConfig mediationSettings;
    public static ConfigResponse2 cachedSettings;
    public static final AdTypeHolder INSTANCE;
    public static final SyncLazy lazyBannerTypes;

    /**
     * Changes the caller's list: when it holds 1, 11 is appended, even if 11 is already present.
     * The result is whatever CollectionsKt.O returns for that list, and a null list gives null.
     */
    public static List filterAdTypes(ArrayList types) {
        List filteredTypes = null;
        if (types != null) {
            AdType bannerType = AdType.TYPE_BANNER;
            // Type 1 also enables type 11
            if (types.contains(1)) {
                types.add(Integer.valueOf(11));
            }
            filteredTypes = CollectionsKt.O(types);
        }
        return filteredTypes;
    }

    static {
        AdTypeHolder adInfo = new AdTypeHolder();
        INSTANCE = adInfo;
        SyncLazy lazy = Lazies.of(new LazyInitializer(25));
        lazyBannerTypes = lazy;
    }
}
