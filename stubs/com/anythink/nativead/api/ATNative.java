/* Stand-in for the TopOn (AnyThink) SDK (com.anythink; not served here). Only the members the program calls. */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdStatusInfo;

/** A native placement's loader. Its placements never fill: it holds no ad. */
public class ATNative {
    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(null);
    }

    public NativeAd getNativeAd() {
        return null;
    }
}
