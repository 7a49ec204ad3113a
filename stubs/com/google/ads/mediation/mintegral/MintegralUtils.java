/* Stand-in for the AdMob Mintegral mediation adapter (not served): its privacy settings step, which has no consent or child-directed settings to pass on here. */
package com.google.ads.mediation.mintegral;

import android.content.Context;

import com.mbridge.msdk.system.MBridgeSDKImpl;

public final class MintegralUtils {
    public static void configureMintegralPrivacy(Context context, MBridgeSDKImpl sdk) {
    }
}
