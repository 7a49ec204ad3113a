/*
 * Wraps the progress dialog's root and its progress bar so the dialog can show the root and drive
 * the bar; both are passed in at construction and never change.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the progress dialog: a progress bar in a constraint layout.
 */
public final class DownloadListener2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ProgressBar progressBar;

    public DownloadListener2(@NonNull ConstraintLayout root, @NonNull ProgressBar progressBar) {
        this.root = root;
        this.progressBar = progressBar;
    }

    /**
     * Returns the same layout as the public root field.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
