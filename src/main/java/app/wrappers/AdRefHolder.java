package app.wrappers;

/** A network's bid or ad object and its kind, as callback.AdResponseCallback (what a bid answer carries back). */
public final class AdRefHolder extends callback.AdResponseCallback {
    public AdRefHolder(Object target, int kind) {
        super(target, kind);
    }
}
