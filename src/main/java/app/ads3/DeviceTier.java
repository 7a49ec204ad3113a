/*
 * Sorts the device into a DeviceMemoryTier from screen size and total RAM, computing the tier once
 * and caching it in cachedTier for later calls. getTierScore and isLowEnd both read through
 * detectTier, so whichever runs first triggers detection. Without an application context the
 * answer is MID, and an exception during detection also yields MID.
 */
package app.ads3;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

public abstract class DeviceTier {
    /**
     * Null until the first detectTier call; once set, detection is not repeated.
     */
    public static DeviceMemoryTier cachedTier = null;
    public static final DeviceMemoryTier defaultTier = DeviceMemoryTier.MID;

    public static DeviceMemoryTier detectTier() {
        DeviceMemoryTier tier = defaultTier;
        DeviceMemoryTier tier2 = cachedTier;
        if (tier2 != null) {
            return tier2;
        }
        try {
            Context applicationContext = AppContextHolder.getContext();
            if (applicationContext == null) {
                cachedTier = tier;
                return tier;
            }
            DisplayMetrics metrics = applicationContext.getResources().getDisplayMetrics();
            int minDimension = Math.min(metrics.widthPixels, metrics.heightPixels);
            // A shorter side under 720 pixels means LOW regardless of memory.
            if (minDimension >= 720) {
                Object service = applicationContext.getSystemService("activity");
                ActivityManager activityManager = service instanceof ActivityManager ? (ActivityManager) service : null;
                double ramGb = 0.0d;
                if (activityManager != null) {
                    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(info);
                    // Dividing bytes by 2^30 gives GiB, so 4294967296 bytes is 4.0, which lands in
                    // MID. Without an ActivityManager the value stays 0, which gives LOW.
                    ramGb = (double) info.totalMem / 1073741824L;
                }
                if (ramGb < 3.0d) {
                    tier = DeviceMemoryTier.LOW;
                } else if (ramGb < 7.0d) {
                    tier = DeviceMemoryTier.MID;
                } else {
                    tier = DeviceMemoryTier.HIGH;
                }
            } else {
                tier = DeviceMemoryTier.LOW;
            }
        } catch (Exception unused) {
        }
        cachedTier = tier;
        return tier;
    }

    public static int getTierScore() {
        DeviceMemoryTier tier = detectTier();
        switch (tier) {
            case LOW:
                return 1;
            case MID:
                return 2;
            default:
                // HIGH, and any tier not listed above, scores 3.
                return 3;
        }
    }

    public static boolean isLowEnd() {
        return detectTier() == DeviceMemoryTier.LOW;
    }
}
