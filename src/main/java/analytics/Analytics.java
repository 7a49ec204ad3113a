package analytics;

/** The switch the TopOn interstitial adapter turns off before each load; nothing here reads it. */
public final class Analytics {
    public static volatile boolean enabled = true;

    private Analytics() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
