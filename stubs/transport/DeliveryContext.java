package transport;

/**
 * Stand-in for the event-delivery runtime's target (backend name and priority) that R8 merged into the app under
 * this name; only a merged upload branch names it.
 */
public final class DeliveryContext {
    public final String backendName;
    public final int priority;

    public DeliveryContext(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
