/*
 * Builds a file row binding from the row layout, either freshly inflated or already in place. Both
 * inflate overloads end in bind, which finds the six child views by ID in a fixed order and stops
 * at the first missing one with an exception naming it. The constructor is private, so every
 * instance comes through bind with all six views non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of a file row of a file category (layout item_file): icon, name, size, duration, divider and
 * more button. FileAdapter fills it.
 */
public final class ItemFileBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ShapeableImageView ivIcon;
    public final TextView tvName;
    public final TextView tvSize;
    public final TextView tvDuration;
    public final View divider;
    public final AppCompatImageView ivMore;

    private ItemFileBinding(RelativeLayout rootView, ShapeableImageView ivIcon, TextView tvName, TextView tvSize, TextView tvDuration, View divider, AppCompatImageView ivMore) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        this.tvSize = tvSize;
        this.tvDuration = tvDuration;
        this.divider = divider;
        this.ivMore = ivMore;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes attachToParent false, leaving the new row outside parent; the caller adds it where it
     * needs.
     */
    public static ItemFileBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static ItemFileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below keeps root pointing at the row; with true
        // the inflater would return parent instead, and bind would receive the parent.
        View root = inflater.inflate(R.layout.item_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFileBinding bind(View rootView) {
        // id holds the ID currently looked up, so when a lookup returns null the message carries
        // that resource's name, for example the name of divider if the first four views were
        // found.
        int id;
        id = R.id.iv_icon;
        ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_name;
        TextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_size;
        TextView tvSize = ViewBindings.findChildViewById(rootView, id);
        if (tvSize == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_duration;
        TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
        if (tvDuration == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_more;
        AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
        if (ivMore == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast throws ClassCastException if the root is not a RelativeLayout, which is reached
        // only after every child lookup has passed.
        return new ItemFileBinding((RelativeLayout) rootView, ivIcon, tvName, tvSize, tvDuration, divider, ivMore);
    }
}
