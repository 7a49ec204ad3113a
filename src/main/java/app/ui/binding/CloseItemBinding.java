package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The news rows with a close icon and a bottom line, shared by the close (variant 0), plain (1) and
 * shape (2) rows.
 */
public final class CloseItemBinding implements ViewBinding {
    public final int variant;
    @NonNull public final ConstraintLayout root;
    @NonNull public final AppCompatImageView ivClose;
    @NonNull public final View line;

    public CloseItemBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivClose, @NonNull View line, int variant) {
        this.variant = variant;
        this.root = root;
        this.ivClose = ivClose;
        this.line = line;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
