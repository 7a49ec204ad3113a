/*
 * Applies a remote configuration response by replacing the whole contents of
 * AdCacheRegistry.registry with the response's key–value items. When the response has a non-empty
 * title, a context is present and EVENT_E is not blocked, it first logs an "e1" test event with a
 * and b both set to "0".
 */
package app.ads3;

import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import app.core.AdUtils;

public final class AppConfigLoader {
    public final Application application;

    public AppConfigLoader(Application application) {
        this.application = application;
    }

    public final void applyConfig(RemoteConfig2.ConfigData configResponse) {
        Application context = AppContextHolder.application;
        LinkedHashMap registry = AdCacheRegistry.registry;
        List list = null;
        String title;
        if (configResponse != null) {
            title = configResponse.getTitle();
        } else {
            title = null;
        }
        if (title != null && title.length() != 0 && AppContextHolder.getContext() != null
                && !((AdFeatureFlags) AnalyticsEvents.eventFilter.getValue()).isBlocked(AdEventType.EVENT_E)) {
            ArrayList logEvents = new ArrayList<>();
            logEvents.add(new Pair("a", String.valueOf(0)));
            logEvents.add(new Pair("b", "0"));
            AdUtils.logAdTest("e1", logEvents);
        }

        if (configResponse != null) {
            list = configResponse.getItems();
        }
        // The registry is cleared before it is refilled, so a null response or an empty item list
        // leaves it empty rather than unchanged.
        LinkedHashMap adCache = AdCacheRegistry.registry;
        adCache.clear();
        if (list != null && !list.isEmpty()) {
            // The map is sized for the item count, with a floor of 16; for example, 3 items still
            // get a capacity of 16.
            int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
            int initialCapacity = capacity < 16 ? 16 : capacity;
            Map entries = new LinkedHashMap<>(initialCapacity);
            for (ConfigEntry entry : (List<ConfigEntry>) list) {
                String key = entry.getFirstValue();
                String value = entry.getSecondValue();
                Pair pair = new Pair<>(key, value);
                // A key that appears twice keeps the value from its later entry, and insertion
                // order follows the item list.
                entries.put(pair.getFirst(), pair.getSecond());
            }
            adCache.putAll(entries);
        }
    }

}
