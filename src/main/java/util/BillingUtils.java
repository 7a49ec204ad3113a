package util;

import admodel.AdType;
import admodel.SessionParams;
import errors.AdError;

/** The rewarded show's forwarder (R8's kind 16 under this name): the caller's callback, the format and the placement. */
public final class BillingUtils {
    public final Object callback;
    public final AdType adType;
    public final String placement;
    public final int kind;

    public BillingUtils(Object callback, AdType adType, String placement, int kind) {
        this.callback = callback;
        this.adType = adType;
        this.placement = placement;
        this.kind = kind;
    }

    /** A show that could not start: the caller sees no session and goes on. */
    public void onShowFailed(SessionParams session, AdError error) {
    }
}
