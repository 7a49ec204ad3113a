package insetscompat;

import android.view.WindowInsetsController;

/** WindowInsetsController's API 30 calls, outlined by R8: the system bars come back with a swipe and hide again. */
public final class InsetsApiHelper {
    private InsetsApiHelper() {
    }

    public static int defaultBehavior() {
        return WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE;
    }

    public static void applyBehavior(WindowInsetsController controller, int behavior) {
        controller.setSystemBarsBehavior(behavior);
    }
}
