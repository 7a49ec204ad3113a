/*
 * Closes tracked activities when one of three static flags is set, and resets that state.
 * finishBackgroundActivities reads the activity stack and state map from
 * SharedStateHolder.sharedState. It keeps the entries that AdActivityController.isAdActivity
 * rejects, and when topCloseEnabled is set it keeps only those mapped to TRUE. It then closes them
 * from the last one back. reset clears the listener, the pending main-thread messages and all
 * three flags. Both methods return at once while AppContextHolder.isFeatureEnabled() is false.
 */
package app.ads3;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.adview.AppLovinFullscreenActivity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Stack;

import callbacks.AdLoadCallback;

public abstract class ActivityCloser {
    public static boolean bottomCloseEnabled;
    public static boolean topCloseEnabled;
    public static boolean pendingClose;
    public static AdLoadCallback listener;
    /**
     * Runs posted work on the main thread; reset removes every callback and message on it, so
     * anything scheduled before reset never runs.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void finishBackgroundActivities(int reason) {
        boolean enabled = AppContextHolder.isFeatureEnabled();
        if (!enabled) {
            return;
        }

        // With none of the three flags set, nothing is collected or closed.
        if (bottomCloseEnabled || topCloseEnabled || pendingClose) {
            // When set, only activities whose recorded state is TRUE are closed
            boolean infoDispatchEnabled = topCloseEnabled;
            AdActivityController instance = SharedStateHolder.sharedState;
            Stack tracker = instance.activityStack;
            Collection item = null;
            try {
                if (!tracker.empty()) {
                    HashMap windowStates = instance.activityStates;
                    // With topCloseEnabled set and an empty state map, no activity could match, so
                    // collection is skipped and item stays null.
                    if (!windowStates.isEmpty() || !infoDispatchEnabled) {
                        Stack candidates = new Stack<>();
                        for (int i = 0; i < tracker.size(); i++) {
                            Activity activity = (Activity) tracker.get(i);
                            if (!AdActivityController.isAdActivity(activity)) {
                                if (infoDispatchEnabled) {
                                    // containsKey plus Boolean.TRUE.equals means a missing entry,
                                    // a null value or FALSE all keep the activity open.
                                    if (windowStates.containsKey(activity) && Boolean.TRUE.equals(windowStates.get(activity))) {
                                        candidates.add(activity);
                                    }
                                } else {
                                    candidates.add(activity);
                                }
                            }
                        }
                        item = candidates;
                    }
                }
            } catch (Throwable error) {
                // a failure while collecting leaves nothing to close
            }

            if (item != null && !item.isEmpty()) {
                Stack orderedTrackerList = new Stack<>();
                orderedTrackerList.addAll(item);
                // Walks from the highest index down: for candidates [A, B, C] the order is C, B,
                // A, and the listener gets onClosed(reason) once per activity, just before that
                // activity closes.
                for (int pendingCount = orderedTrackerList.size() - 1; -1 < pendingCount; pendingCount--) {
                    Activity preStartActivity = (Activity) orderedTrackerList.get(pendingCount);
                    AdLoadCallback resumeCallback = listener;
                    if (resumeCallback != null) {
                        resumeCallback.onClosed(reason);
                    }
                    // AppLovin fullscreen activities are dismissed through their own call with a
                    // fixed reason string rather than finished directly.
                    if (preStartActivity instanceof AppLovinFullscreenActivity) {
                        ((AppLovinFullscreenActivity) preStartActivity).dismiss("activity_destroyed_while_in_background");
                    } else {
                        preStartActivity.finish();
                    }
                }
                orderedTrackerList.clear();
            }
        }
    }

    /**
     * Leaves the flags set when the feature is off, because the early return skips every step
     * below.
     */
    public static void reset() {
        boolean enabled = AppContextHolder.isFeatureEnabled();
        if (!enabled) {
            return;
        }
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
        bottomCloseEnabled = false;
        topCloseEnabled = false;
        pendingClose = false;
    }
}
