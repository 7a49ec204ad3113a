package transport.store;

import transport.sync.SyncGuard;

/** Stand-in for the event-delivery runtime's SQLite store, which is also its lock: runLocked runs a step under it. */
public class SqlEventRepository implements EventRepository, SyncGuard {
    public synchronized void runLocked(Object step) {
        if (step instanceof Runnable) {
            ((Runnable) step).run();
        }
    }
}
