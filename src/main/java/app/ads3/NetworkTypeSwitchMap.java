/*
 * Lookup table for a switch over NetworkType, indexed by position and holding case labels 1 to 8.
 * The static block fills fixed indices, each in its own try, so a NoSuchFieldError in one step
 * does not stop the rest.
 */
package app.ads3;

/** Maps NetworkType ordinals to switch case labels. */
public abstract class NetworkTypeSwitchMap {
    public static final int[] $SwitchMap$app$ads3$NetworkType;

    static {
        // The table has one entry per NetworkType constant. An index left unset, such as 6, keeps
        // 0; that matches no case label, so the switch falls to its default branch.
        int[] mappings = new int[NetworkType.values().length];
        try {
            NetworkType type = NetworkType.NT_ETHERNET;
            mappings[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType type = NetworkType.NT_ETHERNET;
            mappings[5] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType type = NetworkType.NT_ETHERNET;
            mappings[4] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType type = NetworkType.NT_ETHERNET;
            mappings[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType type = NetworkType.NT_ETHERNET;
            mappings[2] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType type = NetworkType.NT_ETHERNET;
            mappings[0] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType type = NetworkType.NT_ETHERNET;
            mappings[7] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType type = NetworkType.NT_ETHERNET;
            mappings[8] = 8;
        } catch (NoSuchFieldError e) {
        }
        // The table is published only after every step has run.
        $SwitchMap$app$ads3$NetworkType = mappings;
    }
}
