package sync;

/** The source a sync task reads from. */
public class SyncSource {
}
