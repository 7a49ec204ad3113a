package transport.sync;

/** Stand-in for the event-delivery runtime's lock around store work, as a merged upload branch names it. */
public interface SyncGuard {
}
