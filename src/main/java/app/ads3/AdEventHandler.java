package app.ads3;

/** What AdDetails carries back to the network (as BidResult.error): a callback.AdResponseCallback. */
public class AdEventHandler extends callback.AdResponseCallback {
    public AdEventHandler(Object target, int kind) {
        super(target, kind);
    }
}
