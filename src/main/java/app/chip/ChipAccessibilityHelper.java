/*
 * Supplies virtual view ids and node details for a Chip to the b_2 base class it extends. Id 0 is
 * always listed, and id 1 only when the chip has a close-icon action. For id 1, f fills the node
 * with a description, the bounds from Chip.a, an action and the chip's enabled state. Any other id
 * gets an empty description and the Chip.O bounds.
 */
package app.chip;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import app.chip.e_2;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import np.NPFog;

import B0.b_2;

import t0.g_2;

public final class ChipAccessibilityHelper
        extends b_2 {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override
    public final void c(ArrayList arrayList) {
        // Id 0 is added first and unconditionally, so the list is never empty.
        arrayList.add(0);
        Rect rect = Chip.O;
        Chip chip = this.chip;
        boolean hasCloseIconAction = false;
        // Id 1 requires chip.c() to be true, a non-null x with d0 set, and a non-null A. For
        // example, a null x yields just [0].
        if (chip.c()) {
            e_2 drawable = chip.x;
            boolean closeIconVisible = drawable != null && drawable.d0;
            if (closeIconVisible && chip.A != null) {
                hasCloseIconAction = true;
            }
        }
        if (hasCloseIconAction) {
            arrayList.add(1);
        }
    }

    @Override
    public final void f(int virtualViewId, g_2 node) {
        AccessibilityNodeInfo accessibilityNodeInfo = node.a;
        CharSequence charSequence = "";
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            // An explicit close-icon description wins; otherwise one is formatted from the chip
            // text.
            if (closeIconContentDescription != null) {
                accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence text = chip.getText();
                Context context = chip.getContext();
                // Null or empty chip text is replaced by the empty string, so the format argument
                // is never null.
                Object[] formatArgs = {!TextUtils.isEmpty(text) ? text : charSequence};
                accessibilityNodeInfo.setContentDescription(context.getString(NPFog.d(2103060810), formatArgs).trim());
            }
            accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
            node.b(t0.b_2.e);
            accessibilityNodeInfo.setEnabled(chip.isEnabled());
        } else {
            // Every id other than 1, including 0, gets an empty description and Chip.O as bounds.
            accessibilityNodeInfo.setContentDescription("");
            accessibilityNodeInfo.setBoundsInParent(Chip.O);
        }
    }
}
