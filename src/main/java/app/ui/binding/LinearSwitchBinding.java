package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding shared by linear layouts that are told apart by {@link #variant}.
 *
 * @see LinearLayout
 */
public final class LinearSwitchBinding implements ViewBinding {
    public final int variant;
    
    @NonNull
    public final LinearLayout layout;
    
    @NonNull
    public final View holder;

    /** The held view under the name the recommend grid's spacer row reads. */
    @NonNull
    public final View extraView;
    
    /**
     * variant is stored exactly as passed. No range check is made, so any int is accepted.
     */
    public LinearSwitchBinding(
        @NonNull LinearLayout layout,
        @NonNull View holder,
        int variant
    ) {
        this.variant = variant;
        this.layout = layout;
        this.holder = holder;
        this.extraView = holder;
    }
    
    @NonNull
    @Override
    public View getRoot() {
        // Every variant, including values outside 0, returns the same layout. variant never
        // changes which view is the root.
        switch (variant) {
            case 0: {
                return layout;
            }
            default: {
                return layout;
            }
        }
    }
}
