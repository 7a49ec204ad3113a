/*
 * Binds one resolution choice row: a container plus resolution, size and tag texts. The two
 * inflate overloads funnel into one that inflates the layout detached, optionally adds it, and
 * calls bind. bind finds the four children in order and builds the binding through the private
 * constructor only when all of them are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of a row of the download dialog's resolution list (layout item_video_resolution): resolution,
 * size and tag. DownloadItemAdapter fills it.
 */
public final class ItemVideoResolutionBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final LinearLayout llContainer;
    public final TextView tvResolution;
    public final TextView tvSize;
    /**
     * Typed as AppCompatTextView rather than TextView, so the view behind tv_tag must be that
     * class or a subclass, or the lookup's assignment throws ClassCastException.
     */
    public final AppCompatTextView tvTag;

    private ItemVideoResolutionBinding(RelativeLayout rootView, LinearLayout llContainer, TextView tvResolution, TextView tvSize, AppCompatTextView tvTag) {
        this.rootView = rootView;
        this.llContainer = llContainer;
        this.tvResolution = tvResolution;
        this.tvSize = tvSize;
        this.tvTag = tvTag;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with attachToParent false, so the row comes back detached and the caller decides
     * where it goes.
     */
    public static ItemVideoResolutionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static ItemVideoResolutionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_video_resolution, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each missing child throws at once with its resource name, so a row with no ll_container
     * fails before the texts are searched. The root itself must be a RelativeLayout for the final
     * cast.
     */
    public static ItemVideoResolutionBinding bind(View rootView) {
        int id;
        id = R.id.ll_container;
        LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
        if (llContainer == null) {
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
        id = R.id.tv_tag;
        AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
        if (tvTag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new ItemVideoResolutionBinding((RelativeLayout) rootView, llContainer, tvResolution, tvSize, tvTag);
    }
}
