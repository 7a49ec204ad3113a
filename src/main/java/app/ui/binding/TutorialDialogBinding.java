package app.ui.binding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the download tutorial sheet (layout download_tutorial_dialog_view): its root and divider.
 * TutorialDialogFragment looks the views up.
 */
public final class TutorialDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View divider;

    public TutorialDialogBinding(ConstraintLayout rootView, View divider) {
        this.rootView = rootView;
        this.divider = divider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
