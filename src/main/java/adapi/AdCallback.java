package adapi;

/**
 * What the shower of a full-screen ad hears back: the ad has closed (or did not show), so the
 * screen may go on.
 */
public interface AdCallback {
    void onAdClosed();
}
