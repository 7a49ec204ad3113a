package tasks;

/**
 * One ad unit of one format ("IAD_PUB_..."): its per-unit load entries (store) and its pool of
 * loaded sessions (cache). Each format's subclass logs the show requests at its own level.
 */
public abstract class TaskHolder {
    public final Object unitId;
    public final Object store;
    public final Object cache;

    public TaskHolder(Object unitId, Object store, Object cache) {
        this.unitId = unitId;
        this.store = store;
        this.cache = cache;
    }

    /** The unit's first loaded, unexpired session for a show (null when none is ready); the show's listener and format go with the caller. */
    public Object acquire(Object listener, admodel.AdType adType) {
        return ((com.google.firebase.messaging.r_2) cache).i((String) unitId);
    }

    /** Logs that a placement asked this unit for an ad. */
    public abstract void log(String placement);

    /** A placement's request for the unit's ad, as GalveZoBase.submit hands it on: it is logged. */
    public void submit(String placement) {
        log(placement);
    }
}
