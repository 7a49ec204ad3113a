/*
 * Turns a raw ad response into an AdSourceInfo through a lazily created AdSdkBridge, and decides
 * whether that info names a network and at least one source detail.
 */
package app.ads3;

import kotlin.text.StringsKt;

import ads.LazyInitializer;

public abstract class AdResponseUtils {

    public static kotlinx.coroutines.Job dispatcher;

    /**
     * Built on the first getValue call, so the bridge costs nothing until the first response is
     * resolved.
     */
    public static final kotlin.Lazy<AdSdkBridge> resolver = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) new LazyInitializer(23));

    public static AdSourceInfo resolveResponse(Object responseObj, AdPlatform adPlatform, AdType adType) {
        AdSourceInfo info = ((AdSdkBridge) resolver.getValue()).loadAd(responseObj, adPlatform, adType);
        return info == null ? null : info;
    }

    public static boolean isResponseUsable(AdSourceInfo adInfo) {
        String str = adInfo.networkName;
        // A usable response needs a non-empty network name that is not the text "null" in any
        // case, plus a non-blank source name, source id or extra. For example, networkName "NULL"
        // fails, and networkName "x" with only extra set passes.
        if (str != null && str.length() != 0 && !"null".equalsIgnoreCase(adInfo.networkName)) {
            String adSourceName = adInfo.adSourceName;
            if (adSourceName == null || StringsKt.isBlank(adSourceName)) {
                String adSourceId = adInfo.adSourceId;
                if (adSourceId == null || StringsKt.isBlank(adSourceId)) {
                    String extra = adInfo.extra;
                    if (extra == null || StringsKt.isBlank(extra)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }
}
