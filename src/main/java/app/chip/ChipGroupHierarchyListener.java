/*
 * Wraps the hierarchy listener of a ChipGroup. For each Chip added directly to the group, it makes
 * sure the chip has a view id, reports it to the group if already checked, and installs the
 * group's B check listener. Each Chip removed from the group has that listener cleared. Every
 * event, for chips or other views, is then passed on to delegate when one is set.
 */
package app.chip;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.WeakHashMap;

import s0.T_2;

public final class ChipGroupHierarchyListener
        implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Optional outside listener; it receives every event after the group's own handling.
     */
    public ViewGroup.OnHierarchyChangeListener delegate;
    public final ChipGroup group;

    public ChipGroupHierarchyListener(ChipGroup chipGroup) {
        this.group = chipGroup;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        ChipGroup chipGroup = this.group;
        if (parent == chipGroup && child instanceof Chip) {
            // Chips with no id get a generated one, because b and the check listener work with
            // ids.
            if (child.getId() == -1) {
                WeakHashMap weakHashMap = T_2.a;
                child.setId(View.generateViewId());
            }
            Chip chip = (Chip) child;
            // A chip that is already checked when added is reported through b with its id.
            if (chip.isChecked()) {
                ((ChipGroup) parent).b(chip.getId());
            }
            chip.setOnCheckedChangeListenerInternal(chipGroup.B);
        }
        ViewGroup.OnHierarchyChangeListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        ChipGroup chipGroup = this.group;
        // Only direct children of this group lose the internal listener; views under other parents
        // are left alone.
        if (parent == chipGroup && child instanceof Chip) {
            ((Chip) child).setOnCheckedChangeListenerInternal(null);
        }
        ViewGroup.OnHierarchyChangeListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onChildViewRemoved(parent, child);
        }
    }
}
