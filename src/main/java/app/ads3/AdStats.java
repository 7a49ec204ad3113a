package app.ads3;

/**
 * The ad load check's counters per slot and platform code (0x16 TradPlus, 0x1A TopOn, 0x4 AdMob): fills, checked texts,
 * blocks and the monitored loads that later showed. Nothing reads them back, so they are not kept.
 */
public final class AdStats {
    private AdStats() {
    }

    public static void recordFill(int slotId, int code, int adType) {
    }

    public static void recordPendingReport(int slotId, int code) {
    }

    public static void recordSlotBlocked(int slotId) {
    }

    public static void recordMarked(int slotId, int code, int adType) {
    }

    public static void recordText(int slotId, int code, int adType) {
    }

    public static void recordSuspiciousText(int slotId, int code, int adType) {
    }

    public static void recordFallbackText(int slotId, int code, int adType) {
    }

    public static void recordBlocked(int slotId, int code, int adType) {
    }

    public static void recordMonitored(int slotId, int code) {
    }
}
