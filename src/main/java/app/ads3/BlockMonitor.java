package app.ads3;

/**
 * The ad load check's verdicts: which ad sources are blocked and which slots are watched. The check gets no ad
 * content here (the network stand-ins give none), so nothing is blocked or watched.
 */
public final class BlockMonitor {
    private BlockMonitor() {
    }

    public static boolean isBlocked(String name) {
        return false;
    }

    public static boolean shouldBlock(String text, String placementId, String adSourceId, double price, int slotId, int code, int adType) {
        return false;
    }

    public static void markResult(int slotId, int code, boolean blocked) {
    }

    public static boolean isMonitoring(int slotId, int code) {
        return false;
    }
}
