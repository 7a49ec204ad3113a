/*
 * Produces the storage overview's media row binding. inflate creates the row from its layout and
 * hands it to bind, which requires icon, name, size, duration and divider views under the root and
 * throws at the first one absent. The private constructor leaves bind as the only factory, so each
 * field of an instance refers to a found view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of a media row of the storage overview (layout item_file_row): icon, name, size, duration and
 * divider. StatsAdapter fills it.
 */
public final class ItemFileRowBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ShapeableImageView iconView;
    public final TextView nameView;
    public final TextView sizeView;
    public final TextView durationView;
    public final View divider;

    private ItemFileRowBinding(RelativeLayout rootView, ShapeableImageView iconView, TextView nameView, TextView sizeView, TextView durationView, View divider) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.nameView = nameView;
        this.sizeView = sizeView;
        this.durationView = durationView;
        this.divider = divider;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemFileRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly; with false, parent is only used by the inflater for layout parameters and may be
     * null.
     */
    public static ItemFileRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_file_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go icon, name, size, duration, divider, and id is overwritten before each; if
     * size_view is missing, for example, the thrown message names it and duration_view and divider
     * are never searched.
     */
    public static ItemFileRowBinding bind(View rootView) {
        int id;
        id = R.id.icon_view;
        ShapeableImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.name_view;
        TextView nameView = ViewBindings.findChildViewById(rootView, id);
        if (nameView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.size_view;
        TextView sizeView = ViewBindings.findChildViewById(rootView, id);
        if (sizeView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.duration_view;
        TextView durationView = ViewBindings.findChildViewById(rootView, id);
        if (durationView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root itself is not looked up but cast, so a root that is not a RelativeLayout fails
        // here with ClassCastException.
        return new ItemFileRowBinding((RelativeLayout) rootView, iconView, nameView, sizeView, durationView, divider);
    }
}
