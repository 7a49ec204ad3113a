/*
 * Holds the thirteen child views of a detected-video row, from the select, idle and indicator
 * icons through the thumbnail and text fields to the progress panel, action icon and nested
 * resolution list. inflate creates the layout detached, adds it to the parent only when asked, and
 * passes it to bind, which must find every child before the private constructor runs. The only
 * inflate here takes the attach flag explicitly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of a video row of the detect dialog (layout item_video_info); VideoInfoAdapter and VideoItemHolder read it.
 */
public final class ItemVideoInfoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView ivSelect;
    public final AppCompatImageView ivIdle;
    public final AppCompatImageView ivIndicator;
    public final ShapeableImageView ivThumb;
    public final TextView tvTitle;
    public final TextView tvDuration;
    public final TextView tvSize;
    public final TextView tvResolution;
    public final AppCompatImageView ivEdit;
    public final FrameLayout progressLayout;
    public final ProgressBar progress;
    public final AppCompatImageView ivAction;
    /**
     * Each row carries its own RecyclerView. This binding sets neither its adapter nor its layout
     * manager.
     */
    public final RecyclerView rvResolution;

    private ItemVideoInfoBinding(LinearLayout rootView, AppCompatImageView ivSelect, AppCompatImageView ivIdle, AppCompatImageView ivIndicator, ShapeableImageView ivThumb, TextView tvTitle, TextView tvDuration, TextView tvSize, TextView tvResolution, AppCompatImageView ivEdit, FrameLayout progressLayout, ProgressBar progress, AppCompatImageView ivAction, RecyclerView rvResolution) {
        this.rootView = rootView;
        this.ivSelect = ivSelect;
        this.ivIdle = ivIdle;
        this.ivIndicator = ivIndicator;
        this.ivThumb = ivThumb;
        this.tvTitle = tvTitle;
        this.tvDuration = tvDuration;
        this.tvSize = tvSize;
        this.tvResolution = tvResolution;
        this.ivEdit = ivEdit;
        this.progressLayout = progressLayout;
        this.progress = progress;
        this.ivAction = ivAction;
        this.rvResolution = rvResolution;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is always inflated unattached first, so attachToParent true with a null parent
     * throws from addView.
     */
    public static ItemVideoInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_video_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The labelled block lets every failed lookup share one throw: break leaves the block with id
     * still holding the child just tried, so the message names it. For example, if the first nine
     * children resolve but progress_layout is absent, id equals R.id.progress_layout when the
     * throw runs, and progress, iv_action and rv_resolution are never searched.
     */
    public static ItemVideoInfoBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_select;
            AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }
            id = R.id.iv_idle;
            AppCompatImageView ivIdle = ViewBindings.findChildViewById(rootView, id);
            if (ivIdle == null) {
                break missingId;
            }
            id = R.id.iv_indicator;
            AppCompatImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
            if (ivIndicator == null) {
                break missingId;
            }
            id = R.id.iv_thumb;
            ShapeableImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivThumb == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }
            id = R.id.tv_size;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }
            id = R.id.tv_resolution;
            TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
            if (tvResolution == null) {
                break missingId;
            }
            id = R.id.iv_edit;
            AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }
            id = R.id.progress_layout;
            FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.iv_action;
            AppCompatImageView ivAction = ViewBindings.findChildViewById(rootView, id);
            if (ivAction == null) {
                break missingId;
            }
            id = R.id.rv_resolution;
            RecyclerView rvResolution = ViewBindings.findChildViewById(rootView, id);
            if (rvResolution == null) {
                break missingId;
            }
            // Reached only when all thirteen lookups succeeded. The cast of the root to
            // LinearLayout is the last check and throws ClassCastException for any other root
            // type.
            return new ItemVideoInfoBinding((LinearLayout) rootView, ivSelect, ivIdle, ivIndicator, ivThumb, tvTitle, tvDuration, tvSize, tvResolution, ivEdit, progressLayout, progress, ivAction, rvResolution);
        }
        // Reached only through a break, so id is always one of the thirteen child ids.
        // getResourceName turns it into the package, type and entry form used in the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
