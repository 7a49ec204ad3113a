/*
 * Holds one toggle group reference, fixed at construction.
 */
package app.button;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ButtonGroupHolder {
    public final MaterialButtonToggleGroup toggleGroup;

    public ButtonGroupHolder(MaterialButtonToggleGroup toggleGroup) {
        this.toggleGroup = toggleGroup;
    }
}
