/*
 * Binds one row of a popup menu. inflate turns the row layout into a view, attaches it to parent
 * only when asked, and hands it to bind; bind requires icon, title and divider under the root, in
 * that order, and the private constructor means each instance comes with all three found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of a row of the news detail's menu (layout item_popup_menu): icon, title and divider.
 */
public final class ItemPopupMenuBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView icon;
    public final TextView title;
    public final View divider;

    private ItemPopupMenuBinding(LinearLayout rootView, AppCompatImageView icon, TextView title, View divider) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.divider = divider;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for the three-argument form with attachToParent false, so the caller decides where
     * the row goes.
     */
    public static ItemPopupMenuBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static ItemPopupMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_popup_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id tracks the lookup in progress; if title is missing, for example, the message names the
     * title resource and divider is not looked for.
     */
    public static ItemPopupMenuBinding bind(View rootView) {
        int id;
        id = R.id.icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root is cast to LinearLayout, so a layout whose top view is of another type throws
        // ClassCastException here.
        return new ItemPopupMenuBinding((LinearLayout) rootView, icon, title, divider);
    }
}
