/*
 * The static initializer sizes the array to the DeviceMemoryTier count, writes 1 and 2 into the
 * first two slots and leaves any further slots at 0.
 */
package app.ads3;

/**
 * Switch table mapping {@link DeviceMemoryTier} ordinals to case numbers.
 */
public abstract class TierSwitchMap {
    public static final int[] $SwitchMap$ads$DeviceMemoryTier;

    static {
        int[] table = new int[DeviceMemoryTier.values().length];
        // Each write is guarded on its own, so a NoSuchFieldError skips only that slot.
        try {
            DeviceMemoryTier tier = DeviceMemoryTier.LOW;
            table[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            DeviceMemoryTier tier = DeviceMemoryTier.LOW;
            table[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ads$DeviceMemoryTier = table;
    }
}
