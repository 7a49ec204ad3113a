/*
 * Supplies the Lifecycle.Event switch table: ON_PAUSE maps to 1, ON_RESUME to 2, ON_DESTROY to 3,
 * and all other events stay 0.
 */
package app.billing;

import androidx.lifecycle.Lifecycle;

public abstract class PauseResumeDestroyMap {

    // Case numbers for switching on lifecycle events
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        // A NoSuchFieldError from an older library leaves that single slot at 0 instead of failing
        // the class.
        int[] ordinals = new int[Lifecycle.Event.values().length];
        try {
            ordinals[Lifecycle.Event.ON_PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = ordinals;
    }
}
