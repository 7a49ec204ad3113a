/*
 * Wraps a LinearLayout root and records in variant which constructor built it: 1 for the one
 * taking two text views, 0 for the root-only one. getRoot returns root in either case.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding shared by linear layouts that are told apart by {@link #variant}.
 *
 * @see LinearLayout
 */
public final class SingleLinearBinding implements ViewBinding {
    /**
     * Only ever 0 or 1, since neither constructor takes it from the caller.
     */
    public final int variant;
    
    @NonNull
    public final LinearLayout root;
    
    public SingleLinearBinding(@NonNull LinearLayout root, @NonNull TextView title, @NonNull TextView subtitle) {
        variant = 1;
        this.root = root;
    }
    
    public SingleLinearBinding(@NonNull LinearLayout root) {
        variant = 0;
        this.root = root;
    }
    
    @NonNull
    @Override
    public View getRoot() {
        switch (variant) {
            case 0: {
                return root;
            }
            default: {
                return root;
            }
        }
    }
}
