/*
 * Wraps an existing no-network block so its refresh button can be reached through a field. There
 * is no inflate method here, so the root view has to come from elsewhere, and bind or the public
 * constructor turns it into a binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of the no-network block (layout layout_error) with its refresh button.
 */
public final class LayoutErrorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvRefresh;

    public LayoutErrorBinding(LinearLayout rootView, TextView tvRefresh) {
        this.rootView = rootView;
        this.tvRefresh = tvRefresh;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Throws with the tv_refresh resource name if the button is absent. The root must be a
     * LinearLayout.
     */
    public static LayoutErrorBinding bind(View rootView) {
        int id = R.id.tv_refresh;
        TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
        if (tvRefresh == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new LayoutErrorBinding((LinearLayout) rootView, tvRefresh);
    }
}
