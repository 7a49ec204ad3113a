/*
 * Pairs a ConstraintLayout root with its ProgressBar so callers reach both through one object; the
 * constructor stores them as given and getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a constraint layout holding a progress bar.
 *
 * @see ProgressBar
 */
public final class ConstraintProgressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    
    @NonNull
    public final ProgressBar progress;
    
    public ConstraintProgressBinding(
        @NonNull ConstraintLayout root,
        @NonNull ProgressBar progress
    ) {
        this.root = root;
        this.progress = progress;
    }
    
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
