/* Stand-in for the AdMob Mintegral mediation adapter (not served): the Mintegral SDK it started (b). */
package com.google.ads.mediation.mintegral;

import com.mbridge.msdk.system.MBridgeSDKImpl;

public final class MintegralMediationAdapter {
    public static MBridgeSDKImpl b;
}
