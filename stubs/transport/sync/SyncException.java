package transport.sync;

/** Stand-in: the store's lock could not be taken. */
public class SyncException extends RuntimeException {
    public SyncException(String message) {
        super(message);
    }
}
