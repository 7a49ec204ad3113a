/*
 * Reacts to a chip in a ChipGroup being checked or unchecked, using the group's E, A and z flags
 * and the id it keeps in D. It can call c to change another chip and ChipGroup.a to record an id.
 */
package app.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.ChipGroup;

public final class ChipGroupCheckListener
        implements CompoundButton.OnCheckedChangeListener {
    public final ChipGroup group;

    public ChipGroupCheckListener(ChipGroup chipGroup) {
        this.group = chipGroup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ChipGroup chipGroup = this.group;
        // While E is set, toggles get no group handling at all.
        if (chipGroup.E) {
            return;
        }
        // With A set and no chip left checked, the toggled chip's id is passed to c with true and
        // stored in D.
        if (chipGroup.getCheckedChipIds().isEmpty() && chipGroup.A) {
            chipGroup.c(compoundButton.getId(), true);
            chipGroup.D = compoundButton.getId();
            return;
        }
        int id = compoundButton.getId();
        if (isChecked) {
            int checkedId = chipGroup.D;
            // With z set, a different earlier id is passed to c with false before a(id) runs. For
            // example, D=5 and a new id of 7 sends 5 to c.
            if (checkedId != -1 && checkedId != id && chipGroup.z) {
                chipGroup.c(checkedId, false);
            }
            ChipGroup.a(chipGroup, id);
        } else if (chipGroup.D == id) {
            ChipGroup.a(chipGroup, -1);
        }
    }
}
