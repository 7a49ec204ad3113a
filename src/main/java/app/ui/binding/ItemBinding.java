/*
 * Holds a quick-link cell's views together with an int kind, all taken as passed; getRoot returns
 * rootLayout, so the layout handed in first is the view the adapter places in the list.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding of a home quick-link cell; HomeAdapter looks its views up. kind is stored as passed.
 */
public final class ItemBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final FrameLayout background;
    public final ShapeableImageView icon;
    public final TextView initial;
    public final TextView title;
    /**
     * Kept as the caller's value without any range check; nothing here reads or changes it after
     * construction.
     */
    public final int kind;

    public ItemBinding(RelativeLayout rootLayout, FrameLayout background, ShapeableImageView icon, TextView initial, TextView title, int kind) {
        this.rootLayout = rootLayout;
        this.background = background;
        this.icon = icon;
        this.initial = initial;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
