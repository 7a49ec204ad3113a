package adresponse;

/** A network's bid or ad object and its kind, as callback.AdResponseCallback (what a bid answer carries back). */
public final class AdResponseCallback extends callback.AdResponseCallback {
    public AdResponseCallback(Object target, int kind) {
        super(target, kind);
    }
}
