package adcallback;

import admodel.SessionParams;
import errors.AdError;

/**
 * What a shown ad's session reports to its forwarder (ads.AdEventForwarder, app.ads3.NativeAdEventForwarder). R8
 * merged the forwarders' interface, and they name its callbacks in two ways: AdEventForwarder the onAd* names,
 * NativeAdEventForwarder the others. An implementer overrides one set; the second names hand on to the first.
 * The session itself (its listener, AdCallback) names them in a third way, handed on below: its click
 * (onSessionStarted) and its impression (onSessionEnded).
 */
public interface AdEventCallback extends AdCallback {
    @Override default void onSessionStarted(SessionParams session) { onClicked(session); }

    @Override default void onSessionEnded(SessionParams session) { onLoaded(session); }

    @Override default void onShowFailed(SessionParams session, Object error) { onShowFailed(session, (AdError) error); }

    @Override default void onSessionUpdated(SessionParams session) {}

    @Override default void onSessionEvent(SessionParams session, int index) {}

    default void onAdLoaded() {}

    default void onAdShown(SessionParams session) {}

    default void onAdRequested(SessionParams session) {}

    default void onAdFailed(SessionParams session, AdError error) {}

    default void onAdClicked(SessionParams session) {}

    default void onAdEvent(SessionParams session, int code) {}

    default void onAdRevenue(double value, SessionParams session) {}

    default void onAdDismissed(SessionParams session) {}

    default void onLoadStart() {
        onAdLoaded();
    }

    default void onLoaded(SessionParams session) {
        onAdShown(session);
    }

    default void onShown(SessionParams session) {
        onAdRequested(session);
    }

    default void onAdEvent(SessionParams session, AdError error) {
        onAdFailed(session, error);
    }

    default void onClicked(SessionParams session) {
        onAdClicked(session);
    }

    default void onClosed(SessionParams session, int code) {
        onAdEvent(session, code);
    }

    default void onRevenue(double value, SessionParams session) {
        onAdRevenue(value, session);
    }

    default void onRewarded(SessionParams session) {
        onAdDismissed(session);
    }

    /** A show that could not start (-20008 ... -20014): reported as the failure. */
    default void onShowFailed(SessionParams session, AdError error) {
        onAdEvent(session, error);
    }
}
