package settings;

/** The ad load check's level from the remote config (0: the check is off; no remote value is read here). */
public final class RemoteFlags {
    public static int blockCheckLevel;

    private RemoteFlags() {
    }
}
