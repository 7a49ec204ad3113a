/*
 * Gives the boost screen's spacer row a binding object, so it can go through the same
 * inflate-and-bind path as the other rows even though there is nothing inside it to look up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of the boost screen's spacer row (layout item_task_space), which has no child view.
 */
public final class ItemTaskSpaceBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ItemTaskSpaceBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemTaskSpaceBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static ItemTaskSpaceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_task_space, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Performs no child lookup, so it never throws for a missing view. It only casts, and a root
     * that is not a FrameLayout fails with ClassCastException.
     */
    public static ItemTaskSpaceBinding bind(View rootView) {
        return new ItemTaskSpaceBinding((FrameLayout) rootView);
    }
}
