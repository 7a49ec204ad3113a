/*
 * Wraps the boost screen's app row so callers reach its icon and two text views through fields
 * instead of repeated lookups. Either inflate overload creates the row from the layout and hands
 * it to bind, which finds the three children, fails fast when one is absent, and calls the private
 * constructor. bind is also the entry point for a row that already exists.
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
 * View binding of an app row of the boost screen (layout item_task_app): icon, name and state.
 */
public final class ItemTaskAppBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView icon;
    public final TextView title;
    public final TextView state;

    private ItemTaskAppBinding(LinearLayout rootView, AppCompatImageView icon, TextView title, TextView state) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.state = state;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemTaskAppBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    /**
     * The layout is always inflated unattached and added by hand only when attachToParent is true,
     * so a true flag with a null parent throws from addView.
     */
    public static ItemTaskAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_task_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks icon, title and state in that order and throws on the first one absent, naming its
     * resource. The final cast throws ClassCastException if the root is not a LinearLayout.
     */
    public static ItemTaskAppBinding bind(View rootView) {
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
        id = R.id.state;
        TextView state = ViewBindings.findChildViewById(rootView, id);
        if (state == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new ItemTaskAppBinding((LinearLayout) rootView, icon, title, state);
    }
}
