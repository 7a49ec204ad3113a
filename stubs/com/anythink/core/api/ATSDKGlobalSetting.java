/* Stand-in for the TopOn (AnyThink) SDK (com.anythink; not served here). Only the members the program calls. */
package com.anythink.core.api;

import java.util.List;

/** The SDK's global switches: here only dropping the ads cached for a placement (this stand-in caches none). */
public class ATSDKGlobalSetting {
    public static void clearCache(String placementId, int adSourceCount) {
    }

    public static void clearCache(String placementId, List<?> adInfos) {
    }
}
