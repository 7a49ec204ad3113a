/*
 * Wraps a ConstraintLayout root and its content layout, with an int variant recording which
 * constructor built it. The two-argument constructor fixes variant at 1, while the four-argument
 * one takes it from the caller. getRoot returns root for every variant value.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding shared by constraint layouts that are told apart by {@link #variant}.
 *
 * @see ConstraintLayout
 */
public final class ConstraintSwitchBinding implements ViewBinding {
    /**
     * Set to 1 by the two-argument constructor and to the caller's value by the other; no range is
     * checked, so any int is stored.
     */
    public final int variant;
    
    @NonNull
    public final ConstraintLayout root;
    
    @NonNull
    public final ConstraintLayout container;
    
    public ConstraintSwitchBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout content) {
        this.variant = 1;
        this.root = root;
        this.container = content;
    }
    
    public ConstraintSwitchBinding(@NonNull ConstraintLayout root, @NonNull TitleBarBinding appbar, @NonNull ConstraintLayout content, int variant) {
        this.variant = variant;
        this.root = root;
        this.container = content;
    }
    
    @NonNull
    @Override
    public View getRoot() {
        switch (variant) {
            case 0: {
                return root;
            }
            case 1: {
                return root;
            }
            default: {
                return root;
            }
        }
    }
}
