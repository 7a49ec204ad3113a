package app.bid;

/** A network's bid or ad object and its kind, as callback.AdResponseCallback (what a bid answer carries back). */
public final class AdPayload extends callback.AdResponseCallback {
    public AdPayload(Object target, int kind) {
        super(target, kind);
    }
}
