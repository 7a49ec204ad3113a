/* Stand-in for the TopOn (AnyThink) SDK (com.anythink; not served here). Only the members the program calls. */
package com.anythink.network.admob;

import com.anythink.core.common.h.bt;

/** TopOn's AdMob adapter: the program asks it for its unit group (none here). */
public class AdmobATInterstitialAdapter {
    public bt getUnitGroupInfo() {
        return null;
    }
}
