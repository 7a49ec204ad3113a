package transport.store;

/** Stand-in for the event-delivery runtime's event store, as a merged upload branch names it. */
public interface EventRepository {
}
