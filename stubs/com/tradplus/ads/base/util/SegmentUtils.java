// Stand-in for TradPlus's SegmentUtils (the TradPlus SDK is not served): the per-placement custom
// maps that the program sets before it loads an ad of that placement; nothing here sends them.
package com.tradplus.ads.base.util;

import java.util.HashMap;
import java.util.Map;

public final class SegmentUtils {
    public static final Map<String, Map<String, String>> customPlacementMap = new HashMap<>();

    public static void initPlacementCustomMap(String placementId, Map<String, String> customMap) {
        customPlacementMap.put(placementId, customMap);
    }
}
