/* Stand-in for the TopOn (AnyThink) SDK (com.anythink; not served here). Only the members the program calls. */
package com.anythink.splashad.api;

/** What a splash placement reports: its fill, its show, a click and its close. */
public interface ATSplashAdListener {
    void onAdLoaded(boolean isTimeout);

    void onAdShow();

    void onAdClick();

    void onAdDismiss();
}
