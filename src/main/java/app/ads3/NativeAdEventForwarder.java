/*
 * Passes native ad events on to an AdEventForwarder and adds analytics reports tagged with
 * AdType.NATIVE and the placement id. Load start, clicks and revenue are only forwarded. Loads and
 * ad events are forwarded and then reported. The shown event is reported but not forwarded, and
 * close and reward events go nowhere.
 */
package app.ads3;

import ads.AdEventForwarder;

import adcallback.AdEventCallback;

import errors.AdError;

import admodel.AdType;
import admodel.SessionParams;

import lazyvalue.LazyRef;

public final class NativeAdEventForwarder implements AdEventCallback {
    public final AdEventForwarder delegate;
    public final String placementId;

    public NativeAdEventForwarder(AdEventForwarder delegate, String placementId) {
        AdType source = AdType.OPEN;
        this.delegate = delegate;
        this.placementId = placementId;
    }

    @Override
    public void onLoadStart() {
        this.delegate.onLoadStart();
    }

    @Override
    public void onLoaded(SessionParams session) {
        this.delegate.onLoaded(session);
        LazyRef lazy = AnalyticsEvents.eventFilter;
        // The delegate hears of the load first, then the load is reported with this placement.
        AnalyticsEvents.reportRouteShort(AdType.NATIVE, this.placementId, session);
    }

    @Override
    public void onShown(SessionParams session) {
        LazyRef lazy = AnalyticsEvents.eventFilter;
        AnalyticsEvents.reportRouteInfo(AdType.NATIVE, this.placementId, session);
    }

    @Override
    public void onAdEvent(SessionParams session, AdError eventData) {
        this.delegate.onAdEvent(session, eventData);
        LazyRef lazy = AnalyticsEvents.eventFilter;
        // The flag is 1 in a release build and 0 when DEBUG_MODE is set.
        int releaseFlag = !AppContextHolder.DEBUG_MODE ? 1 : 0;
        AnalyticsEvents.reportTransferInfo(AdType.NATIVE, this.placementId, session, eventData, releaseFlag);
    }

    @Override
    public void onClicked(SessionParams session) {
        this.delegate.onClicked(session);
    }

    @Override
    public void onClosed(SessionParams session, int errorCode) {
    }

    @Override
    public void onRevenue(double price, SessionParams session) {
        this.delegate.onRevenue(price, session);
    }

    @Override
    public void onRewarded(SessionParams session) {
    }
}
