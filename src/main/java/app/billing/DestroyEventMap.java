/*
 * Builds a table from Lifecycle.Event ordinal to switch case number in which ON_DESTROY maps to 1
 * and every other event keeps 0.
 */
package app.billing;

import androidx.lifecycle.Lifecycle;

public abstract class DestroyEventMap {

    // Case numbers for switching on lifecycle events
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] ordinals = new int[Lifecycle.Event.values().length];
        try {
            // If the Lifecycle library lacks the constant, the NoSuchFieldError is swallowed and
            // the slot stays 0, so class initialisation still succeeds.
            ordinals[Lifecycle.Event.ON_DESTROY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = ordinals;
    }
}
