/* Stand-in for the TopOn (AnyThink) SDK (com.anythink; not served here). Only the members the program calls. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdSourceStatusListener;

import java.util.Map;

/** One splash placement. It never fills: isAdReady stays false and show puts nothing up. */
public class ATSplashAd {
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout) {
    }

    public void setAdListener(ATSplashAdListener listener) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity, ViewGroup container) {
    }

    /** Records that the app reached a scenario of the placement; there is no TopOn server here. */
    public static void entryAdScenario(String placementId, String scenarioId) {
    }
}
