/*
 * Binds a cell of a resolution grid: a FrameLayout root with an inner LinearLayout and four texts
 * for resolution, size, badge and hint. The inflate overloads create the cell and pass it to bind.
 * bind finds the five children by ID, throws at the first one missing, and builds the instance
 * through the private constructor, so each field of an instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of a cell of the page menu's video resolution grid (layout item_resolution): resolution, size,
 * badge and hint. ResolutionGridAdapter fills it.
 */
public final class ItemResolutionBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout llItem;
    public final TextView tvResolution;
    public final TextView tvSize;
    public final TextView tvBadge;
    public final TextView tvHint;

    private ItemResolutionBinding(FrameLayout rootView, LinearLayout llItem, TextView tvResolution, TextView tvSize, TextView tvBadge, TextView tvHint) {
        this.rootView = rootView;
        this.llItem = llItem;
        this.tvResolution = tvResolution;
        this.tvSize = tvSize;
        this.tvBadge = tvBadge;
        this.tvHint = tvHint;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemResolutionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    /**
     * root is inflated with parent only for layout parameters; attaching afterwards instead of
     * through the inflater keeps the returned view the cell itself, which bind casts to
     * FrameLayout.
     */
    public static ItemResolutionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_resolution, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go ll_item, then the four texts; the first null result throws with that ID's
     * resource name and the rest are skipped, so a cell missing both tv_badge and tv_hint reports
     * only tv_badge.
     */
    public static ItemResolutionBinding bind(View rootView) {
        int id;
        id = R.id.ll_item;
        LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
        if (llItem == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_resolution;
        TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
        if (tvResolution == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_size;
        TextView tvSize = ViewBindings.findChildViewById(rootView, id);
        if (tvSize == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_badge;
        TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
        if (tvBadge == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_hint;
        TextView tvHint = ViewBindings.findChildViewById(rootView, id);
        if (tvHint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast requires a FrameLayout root; any other type fails here, after all five children
        // were found.
        return new ItemResolutionBinding((FrameLayout) rootView, llItem, tvResolution, tvSize, tvBadge, tvHint);
    }
}
