package transport.upload;

import android.content.Context;

import transport.DeliveryContext;
import transport.store.EventRepository;
import transport.sync.SyncGuard;

/**
 * Stand-in for the event-delivery runtime's uploader, as a merged upload branch uses it: its store, lock, context
 * and scheduler, and upload. This build sends no events, so upload sends nothing.
 */
public class UploadRunner {
    public final Context context;
    public final EventRepository eventStore;
    public final SyncGuard guard;
    public final Scheduler scheduler;

    public UploadRunner(Context context, EventRepository eventStore, SyncGuard guard, Scheduler scheduler) {
        this.context = context;
        this.eventStore = eventStore;
        this.guard = guard;
        this.scheduler = scheduler;
    }

    public void upload(DeliveryContext target, int attempt) {
    }

    /** Schedules another upload attempt for a target. */
    public interface Scheduler {
        void schedule(DeliveryContext target, int attempt, boolean force);
    }
}
