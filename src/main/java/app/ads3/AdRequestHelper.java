/*
 * Builds Google Mobile Ads requests and turns paid-event values into a revenue figure with a type
 * code. Both request builders put "rusd" and, for collapsible banners, placement and request-id
 * extras into the AdMob network bundle. They add the "nometa" targeting key when the "data3" value
 * in MmkvStore names either of two install sources. That check is computed once and then kept in
 * Cache.cachedFlag. convertAdValue maps the placement id through mapAdTypeId. It derives revenue
 * from the micros value, or, for type 11 with zero micros, from a cached price or a stored
 * average.
 */
package app.ads3;

import android.app.Application;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import app.adapters.AdLoadListener;
import kotlin.Pair;
import kotlin.text.StringsKt;
import lazy.SyncLazy;
import app.ads3.Cache;
import app.core.AdUtils;

public abstract class AdRequestHelper {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Builds a plain request; an empty rusd adds no extra. rusd must not be null, since length()
     * is called on it.
     */
    public static AdRequest buildRequest(String rusd) {
        Bundle extras = new Bundle();
        if (rusd.length() > 0) {
            extras.putString("rusd", rusd);
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        LinkedHashMap registry = AdCacheRegistry.registry;
        Application application = AppContextHolder.application;
        Boolean cachedFlag = Cache.cachedFlag;
        boolean flag;
        // The first call reads "data3" and stores the result, so later calls reuse the cached
        // Boolean even if "data3" changes; a missing value counts as an empty string and gives
        // false.
        if (cachedFlag == null) {
            // Requests from these install sources are tagged with "nometa"; the result is cached
            String data3 = MmkvStore.getStringOrDefault("data3", null);
            if (data3 == null) {
                data3 = "";
            }
            flag = false;
            if (StringsKt.contains(data3, "onedigitalturbine_int", false)
                    || StringsKt.contains(data3, "aura_int", false)) {
                flag = true;
            }
            Cache.cachedFlag = flag;
        } else {
            flag = cachedFlag;
        }
        if (flag) {
            builder.addCustomTargeting("nometa", "1");
        }
        return builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    /**
     * adType 1 asks for a bottom collapsible banner, 2 for a top one; any other non-zero value
     * adds only a fresh random collapsible_request_id, and 0 adds neither.
     */
    public static AdRequest buildAdRequest(int adType, String rusd) {
        Bundle extras = new Bundle();
        if (adType != 0) {
            switch (adType) {
                case 1:
                    extras.putString("collapsible", "bottom");
                    break;
                case 2:
                    extras.putString("collapsible", "top");
                    break;
            }
            String requestId = UUID.randomUUID().toString();
            extras.putString("collapsible_request_id", requestId);
        }
        if (rusd.length() > 0) {
            extras.putString("rusd", rusd);
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        LinkedHashMap registry = AdCacheRegistry.registry;
        Application application = AppContextHolder.application;
        Boolean cachedFlag = Cache.cachedFlag;
        boolean flag;
        if (cachedFlag == null) {
            // Requests from these install sources are tagged with "nometa"; the result is cached
            String data3 = MmkvStore.getStringOrDefault("data3", null);
            if (data3 == null) {
                data3 = "";
            }
            // Same check as in buildRequest, sharing the same cached flag, so whichever builder
            // runs first decides it.
            flag = StringsKt.contains(data3, "onedigitalturbine_int", false)
                    || StringsKt.contains(data3, "aura_int", false);
            Cache.cachedFlag = flag;
        } else {
            flag = cachedFlag;
        }
        if (flag) {
            builder.addCustomTargeting("nometa", "1");
        }
        return builder.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    /**
     * Maps known placement id strings to type codes; any other id, including null, gives 4.
     */
    public static int mapAdTypeId(String placementId) {
        if ("11198165126854996598".equals(placementId) || "10568273599589928883".equals(placementId)) {
            return 11;
        } else if ("1215381445328257950".equals(placementId)) {
            return 38;
        } else if ("3525379893916449117".equals(placementId) || "4069896914521993236".equals(placementId)) {
            return 6;
        } else if ("1063618907739174004".equals(placementId) || "1328079684332308356".equals(placementId)) {
            return 9;
        } else if ("1357746574408896200".equals(placementId) || "6250601289653372374".equals(placementId)) {
            return 14;
        } else if ("1953547073528090325".equals(placementId) || "4692500501762622185".equals(placementId)) {
            return 12;
        } else if ("7681903010231960328".equals(placementId)
                || "6325663098072678541".equals(placementId)
                || "8468954295581492586".equals(placementId)) {
            return 13;
        } else if ("4970775877303683148".equals(placementId) || "7069338991535737586".equals(placementId)) {
            return 10;
        } else {
            return 4;
        }
    }

    /**
     * The AdValue precision is kept as 0 to 3 for the type-11 reports below; revenue is
     * valueMicros divided by 1000.
     */
    public static WeightedScore convertAdValue(AdValue adValue, adstats.AnalyticsTracker adLoadListener) {
        int precisionType;
        switch (adValue.getPrecisionType()) {
            case AdValue.PrecisionType.ESTIMATED:
                precisionType = 1;
                break;
            case AdValue.PrecisionType.PUBLISHER_PROVIDED:
                precisionType = 2;
                break;
            case AdValue.PrecisionType.PRECISE:
                precisionType = 3;
                break;
            case AdValue.PrecisionType.UNKNOWN:
            default:
                precisionType = 0;
                break;
        }
        long valueMicros = adValue.getValueMicros();
        adValue.getCurrencyCode();
        String adTypeId = (String) adLoadListener.adTypeId;
        int adType = mapAdTypeId(adTypeId);
        double revenue;
        // Takes the micros path unless the type is 11 and valueMicros is 0.
        if (adType != 11 || valueMicros != 0L) {
            // 1: exact match, 2: within 10, 3: within 100, 0: further apart
            int matchLevel = 3;
            Double cachedPrice = (Double) adLoadListener.cachedPrice;
            if (cachedPrice != null) {
                // The cached price times 1000 is compared with valueMicros. For example, a price
                // of 2.5 gives 2500.0; 2500 micros gives level 1, 2505 gives 2, 2550 stays 3, and
                // 2700 gives 0.
                double cachedPriceMicros = cachedPrice * 1000;
                double micros = valueMicros;
                if (cachedPriceMicros == micros) {
                    matchLevel = 1;
                } else {
                    double difference = cachedPriceMicros - micros;
                    if (Math.abs(difference) < 10.0) {
                        matchLevel = 2;
                    } else if (!(Math.abs(difference) < 100.0)) {
                        matchLevel = 0;
                    }
                }
                SyncLazy filterLazy = AnalyticsEvents.eventFilter;
                String placementKey = (String) adLoadListener.placementKey;
                String typeId = (String) adLoadListener.adTypeId;
                // Logs "a2" with the placement key, type id and match level, unless the event
                // filter blocks EVENT_A; no event is logged when there is no cached price.
                if (!((AdFeatureFlags) AnalyticsEvents.eventFilter.getValue()).isBlocked(AdEventType.EVENT_A)) {
                    AdUtils.logAdTest("a2",
                            kotlin.collections.CollectionsKt.listOf(new Pair[]{new Pair<>("a", placementKey), new Pair<>("b", typeId),
                            new Pair<>("c", String.valueOf(matchLevel))}));
                }
            }

            // Divides with six decimals, rounding half up. For example, 2,500,000 micros gives
            // 2500.000000, and 1 micro gives 0.001000.
            BigDecimal bigRevenue = new BigDecimal(valueMicros).divide(
                    new BigDecimal(1000),
                    6,
                    RoundingMode.HALF_UP
            );
            revenue = bigRevenue.doubleValue();
        } else {
            Double cachedPrice = (Double) adLoadListener.cachedPrice;
            if (cachedPrice != null) {
                revenue = cachedPrice.doubleValue();
                AnalyticsEvents.reportIntPairA3(1, precisionType);
            } else {
                HashMap entries = AdInfoStore.entries;
                revenue = AdInfoStore.getAverage((String) adLoadListener.placementKey);
                if (revenue > 0.0) {
                    AnalyticsEvents.reportIntPairA3(2, precisionType);
                } else {
                    AnalyticsEvents.reportIntPairA3(3, precisionType);
                }
            }
        }
        return new WeightedScore(revenue, adType);
    }
}
