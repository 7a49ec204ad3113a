/*
 * Holds a bottom sheet's root, its confirm Button and two text views as passed in. With no inflate
 * or bind here, whoever constructs it finds the views and must keep the non-null annotations.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the confirm bottom sheet: a title, a message and one confirm button.
 */
public final class ConfirmBottomSheetBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    public ConfirmBottomSheetBinding(
        @NonNull ConstraintLayout root,
        @NonNull Button btnConfirm,
        @NonNull TextView tvDesc,
        @NonNull TextView tvTitle
    ) {
        this.root = root;
        this.btnConfirm = btnConfirm;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root typed as View, so a caller that needs it as a ConstraintLayout reads the
     * root field instead.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
