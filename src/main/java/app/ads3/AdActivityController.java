/*
 * Keeps activity-tracking state for ads and offers static helpers that pick out ad activities by
 * their class name. The state is two activity stacks, a weak reference to an activity, a state map
 * and the resumed and paused flags. The constructor starts with screenState 0, resumed true and
 * paused false, and builds the listener stored in fullScreenListener around this controller.
 * applyImmersiveMode reads the bar modes from AppContextHolder, so its result follows whatever
 * modes are set there at call time.
 */
package app.ads3;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowInsetsController;

import insetscompat.InsetsApiHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Stack;

public final class AdActivityController {
    public static boolean initialized;

    public final Stack pendingActivities = new Stack<>();
    public WeakReference activityRef;

    public final Stack activityStack = new Stack<>();
    public final HashMap activityStates = new HashMap<>();
    public int screenState;
    public boolean resumed;
    public boolean paused;
    public final com.google.firebase.messaging.j fullScreenListener;

    public AdActivityController() {
        new Handler(Looper.getMainLooper());
        this.screenState = 0;
        this.resumed = true;
        this.paused = false;
        this.fullScreenListener = new com.google.firebase.messaging.j(this);
    }

    // Hides the system bars over full-screen ad activities when the configured mode asks for it.
    public static void applyImmersiveMode(AdActivityController host, Activity activity) {
        host.getClass();
        String name = activity.getClass().getName();
        // The name must match exactly, so subclasses of either activity never qualify. For the
        // Google activity, adBarMode must be one of the two hide modes. For the Audience Network
        // activity, either audienceBarMode HIDE_SYSTEM_BAR or adBarMode
        // HIDE_SYSTEM_BAR_AND_DARK_BACKGROUND is enough.
        boolean shouldHide =
            (name.equals("com.google.android.gms.ads.AdActivity")
                && (AppContextHolder.adBarMode == admodel.AdBarMode.HIDE_SYSTEM_BAR
                || AppContextHolder.adBarMode == admodel.AdBarMode.HIDE_SYSTEM_BAR_AND_DARK_BACKGROUND))
                ||
                (name.equals("com.facebook.ads.AudienceNetworkActivity")
                    && (AppContextHolder.audienceBarMode == admodel.AudienceBarMode.HIDE_SYSTEM_BAR
                    || AppContextHolder.adBarMode == admodel.AdBarMode.HIDE_SYSTEM_BAR_AND_DARK_BACKGROUND));

        if (shouldHide) {
            Window window = activity.getWindow();
            WindowInsetsController insetsController = com.google.android.gms.internal.ads.b_2.k(window);
            // When no insets controller comes back, the window is left as it is.
            if (insetsController == null) return;

            InsetsApiHelper.applyBehavior(insetsController, InsetsApiHelper.defaultBehavior());
            com.google.android.gms.internal.ads.b_2.o(insetsController);
        }
    }

    /**
     * A null activity gives false. The test is a substring match, so any class whose name contains
     * either package string counts, including classes in subpackages.
     */
    public static boolean isAdActivity(Activity activity) {
        if (activity == null) return false;
        String name = activity.getClass().getName();
        return name.contains("com.google.android.gms.ads") || name.contains("com.facebook.ads");
    }
}
