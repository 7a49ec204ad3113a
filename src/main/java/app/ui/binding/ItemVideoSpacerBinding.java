/*
 * Wraps the spacer row and its single child view. Unlike the other row bindings it has no bind
 * method, so inflate is the only way to get one, and inflate performs the spacer lookup itself
 * after the optional addView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of the spacer row under the detect dialog's video rows (layout item_video_spacer).
 */
public final class ItemVideoSpacerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View spacer;

    private ItemVideoSpacerBinding(FrameLayout rootView, View spacer) {
        this.rootView = rootView;
        this.spacer = spacer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemVideoSpacerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_video_spacer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Uses R.id.spacer directly instead of a reassigned id variable, since there is only one
        // child to report. If the spacer is absent and attachToParent is true, the row has already
        // been added to the parent before the exception is thrown.
        View spacer = ViewBindings.findChildViewById(root, R.id.spacer);
        if (spacer == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.spacer));
        }
        return new ItemVideoSpacerBinding((FrameLayout) root, spacer);
    }
}
