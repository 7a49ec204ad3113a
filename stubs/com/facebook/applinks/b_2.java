// Stand-in: a Facebook SDK service-connection holder under the name R8 gave it in this build (v: the bound service's proxy). The SDK is not served. R8 merged the interstitial show's forwarder (kind 14) under the same name: its caller's callback, format and placement, and q, a show that could not start.
package com.facebook.applinks;

public class b_2 implements adcallback.AdCallback {
    public Object v;
    public Object callback;
    public Object adType;
    public String placement;
    public int kind;

    public b_2() {
    }

    public b_2(Object callback, Object adType, String placement, int kind) {
        this.callback = callback;
        this.adType = adType;
        this.placement = placement;
        this.kind = kind;
    }

    /** A show that could not start: the caller sees no session and goes on. */
    public void q(Object session, Object error) {
    }

    /** The show's session reports its close as the update of its place (ReportCoroutine mode 0): the caller hears onAdClosed. */
    @Override
    public void onSessionUpdated(admodel.SessionParams params) {
        if (callback instanceof adapi.AdCallback) ((adapi.AdCallback) callback).onAdClosed();
    }

    @Override
    public void onSessionStarted(admodel.SessionParams params) {
    }

    @Override
    public void onSessionEnded(admodel.SessionParams params) {
    }

    @Override
    public void onShowFailed(admodel.SessionParams params, Object error) {
    }

    @Override
    public void onRevenue(double value, admodel.SessionParams params) {
    }

    @Override
    public void onSessionEvent(admodel.SessionParams params, int index) {
    }
}
