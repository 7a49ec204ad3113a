/*
 * Holds the text input sheet's root and eight child views, all passed to the public constructor.
 * It looks nothing up, so the caller must find each view. root and rootLayout are separate
 * parameters, and getRoot returns root, never rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The text input sheet: its two panels, the cancel and confirm buttons, the input, title and divider.
 */
public final class DialogInputBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final Button cancelButton;
    @NonNull public final Button confirmButton;
    @NonNull public final ConstraintLayout panelTop;
    @NonNull public final ConstraintLayout panelBottom;
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final EditText editContent;
    @NonNull public final TextView titleText;
    @NonNull public final View divider;

    /**
     * Arguments go in field order. The compiler treats the four ConstraintLayout parameters (root,
     * panelTop, panelBottom, rootLayout) as interchangeable, so their order must match the fields
     * by hand.
     */
    public DialogInputBinding(@NonNull ConstraintLayout root, @NonNull Button cancelButton, @NonNull Button confirmButton,
            @NonNull ConstraintLayout panelTop, @NonNull ConstraintLayout panelBottom, @NonNull ConstraintLayout rootLayout,
            @NonNull EditText editContent, @NonNull TextView titleText, @NonNull View divider) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.panelTop = panelTop;
        this.panelBottom = panelBottom;
        this.rootLayout = rootLayout;
        this.editContent = editContent;
        this.titleText = titleText;
        this.divider = divider;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
