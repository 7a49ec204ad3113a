/*
 * Inflates or binds the all-files-access hint and keeps its two text views. bind looks up message,
 * then tv_got_it, and the first one not found ends the call with a NullPointerException naming
 * that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/** View binding of the all-files-access hint (layout permission_mask): its message and its button. */
public final class PermissionMaskBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout root;
    public final TextView message;
    public final TextView tvGotIt;

    private PermissionMaskBinding(FrameLayout rootView, TextView message, TextView tvGotIt) {
        this.rootView = rootView;
        // root is the same object as rootView. Because findChildViewById searches only below the
        // root, the frame is taken from the argument and cast to FrameLayout rather than looked
        // up.
        this.root = rootView;
        this.message = message;
        this.tvGotIt = tvGotIt;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static PermissionMaskBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.permission_mask, null, false));
    }

    public static PermissionMaskBinding bind(View rootView) {
        int id = R.id.message;
        TextView message = ViewBindings.findChildViewById(rootView, id);
        if (message != null) {
            id = R.id.tv_got_it;
            TextView tvGotIt = ViewBindings.findChildViewById(rootView, id);
            if (tvGotIt != null) {
                return new PermissionMaskBinding((FrameLayout) rootView, message, tvGotIt);
            }
        }
        // id still holds the last id tried, so a missing message reports message and a missing
        // button reports tv_got_it.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
