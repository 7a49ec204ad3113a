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

    /** The unit's first loaded, unexpired session for a show (null when none is ready), which reports its show and clicks to the show's listener. */
    public Object acquire(Object listener, admodel.AdType adType) {
        app.ads3.AdMeasurementSession session = ((com.google.firebase.messaging.r_2) cache).i((String) unitId);
        if (session != null) session.listener = (adcallback.AdCallback) listener;
        return session;
    }

    /** Logs that a placement asked this unit for an ad. */
    public abstract void log(String placement);

    /** A placement's request for the unit's ad, as GalveZoBase.submit hands it on: it is logged. */
    public void submit(String placement) {
        log(placement);
    }
}
