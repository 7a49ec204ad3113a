/*
 * Static pass-through wrappers around newer Android framework members: Choreographer frame data
 * and vsync callbacks, package-manager lookups that take flag objects, camera characteristics keys
 * for stream use cases and dynamic range profiles, and an accessibility action constant. Each
 * method forwards its arguments to one framework call or field and returns the result unchanged,
 * so callers reach these types only through these methods.
 */
package app.billing;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.view.Choreographer;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Set;

import android.view.Choreographer.VsyncCallback;

public abstract class AndroidApi {
    public static long getFrameTimeNanos(Choreographer.FrameData frameData) {
        return frameData.getFrameTimeNanos();
    }

    public static long getExpectedPresentationTimeNanos(Choreographer.FrameTimeline frameTimeline) {
        return frameTimeline.getExpectedPresentationTimeNanos();
    }

    /**
     * Lets the framework's NameNotFoundException propagate when no installed package is named str.
     */
    public static ApplicationInfo getApplicationInfo(PackageManager packageManager, String str, PackageManager.ApplicationInfoFlags applicationInfoFlags)
            throws PackageManager.NameNotFoundException {
        return packageManager.getApplicationInfo(str, applicationInfoFlags);
    }

    /**
     * A flags value of 0L asks for no optional ApplicationInfo fields.
     */
    public static PackageManager.ApplicationInfoFlags defaultApplicationInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of(0L);
    }

    public static CameraCharacteristics.Key getScalerAvailableStreamUseCasesKey() {
        return CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES;
    }

    /**
     * Unchecked cast that throws ClassCastException when obj is not a DynamicRangeProfiles, for
     * example a value read with a different characteristics key.
     */
    public static DynamicRangeProfiles toDynamicRangeProfiles(Object obj) {
        return (DynamicRangeProfiles) obj;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getShowTextSuggestionsAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS;
    }

    public static Set getSupportedProfiles(DynamicRangeProfiles dynamicRangeProfiles) {
        return dynamicRangeProfiles.getSupportedProfiles();
    }

    /**
     * Registers a one-shot callback for the next vsync; pass the same instance to
     * removeFrameCallback to cancel it before it runs.
     */
    public static void postVsyncCallback(Choreographer choreographer, Choreographer.VsyncCallback vsyncCallback) {
        choreographer.postVsyncCallback(vsyncCallback);
    }

    /**
     * Also posts through postVsyncCallback, so this call and postVsyncCallback can both be
     * cancelled by removeFrameCallback.
     */
    public static void postFrameCallback(Choreographer choreographer, VsyncCallback vsyncListener) {
        choreographer.postVsyncCallback(vsyncListener);
    }

    /**
     * Each returned timeline gives its target time through getExpectedPresentationTimeNanos.
     */
    public static Choreographer.FrameTimeline[] getFrameTimelines(Choreographer.FrameData frameData) {
        return frameData.getFrameTimelines();
    }

    public static CameraCharacteristics.Key getRequestAvailableDynamicRangeProfilesKey() {
        return CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES;
    }

    /**
     * Has no effect on a callback that has already run or was never posted.
     */
    public static void removeFrameCallback(Choreographer choreographer, VsyncCallback vsyncListener) {
        choreographer.removeVsyncCallback(vsyncListener);
    }
}
