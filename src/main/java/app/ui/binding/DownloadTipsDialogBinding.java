/*
 * Turns the download sheet's inflated view tree into typed fields: inflate builds the tree, bind
 * looks up each of thirteen child views by ID, and the private constructor stores them. bind stops
 * at the first ID it cannot find and throws, so an instance only exists when every view is
 * present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of the download sheet (layout download_tips_dialog) that DownloadTipsDialog and
 * DownloadInfoDialog show: the file, its size and length, the resolutions, and the download buttons.
 */
public final class DownloadTipsDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTitle;
    public final ImageView ivIcon;
    public final TextView tvName;
    public final ImageView ivEdit;
    public final TextView tvSize;
    public final TextView tvDuration;
    public final TextView tvNotice;
    public final TextView tvHint;
    public final RecyclerView rvVideoInfo;
    public final LinearLayout layoutFree;
    public final TextView tvVip;
    public final TextView tvFreeDownload;
    public final TextView btnConfirm;

    /**
     * Private, so the only way to get an instance is through bind, which has checked every view
     * first.
     */
    private DownloadTipsDialogBinding(LinearLayout rootView, TextView tvTitle, ImageView ivIcon, TextView tvName, ImageView ivEdit, TextView tvSize, TextView tvDuration, TextView tvNotice, TextView tvHint, RecyclerView rvVideoInfo, LinearLayout layoutFree, TextView tvVip, TextView tvFreeDownload, TextView btnConfirm) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        this.ivEdit = ivEdit;
        this.tvSize = tvSize;
        this.tvDuration = tvDuration;
        this.tvNotice = tvNotice;
        this.tvHint = tvHint;
        this.rvVideoInfo = rvVideoInfo;
        this.layoutFree = layoutFree;
        this.tvVip = tvVip;
        this.tvFreeDownload = tvFreeDownload;
        this.btnConfirm = btnConfirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root comes back detached and the
     * caller decides where it goes.
     */
    public static DownloadTipsDialogBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.download_tips_dialog, null, false));
    }

    /**
     * Looks up each view below rootView in a fixed order, reassigning id before each lookup so
     * missing can name the exact absent view. For example, if tv_size is absent, tv_title_tips
     * through iv_edit are found, the tv_size lookup returns null, the exception names tv_size and
     * later views are not searched.
     */
    public static DownloadTipsDialogBinding bind(View rootView) {
        int id;
        // The title field comes from the ID tv_title_tips, so a layout that names the view
        // differently fails here.
        id = R.id.tv_title_tips;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_icon;
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_name;
        TextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) {
            throw missing(rootView, id);
        }
        id = R.id.iv_edit;
        ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
        if (ivEdit == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_size;
        TextView tvSize = ViewBindings.findChildViewById(rootView, id);
        if (tvSize == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_duration;
        TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
        if (tvDuration == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_notice;
        TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
        if (tvNotice == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_hint;
        TextView tvHint = ViewBindings.findChildViewById(rootView, id);
        if (tvHint == null) {
            throw missing(rootView, id);
        }
        id = R.id.rv_video_info;
        RecyclerView rvVideoInfo = ViewBindings.findChildViewById(rootView, id);
        if (rvVideoInfo == null) {
            throw missing(rootView, id);
        }
        id = R.id.layout_free;
        LinearLayout layoutFree = ViewBindings.findChildViewById(rootView, id);
        if (layoutFree == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_vip;
        TextView tvVip = ViewBindings.findChildViewById(rootView, id);
        if (tvVip == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_free_download;
        TextView tvFreeDownload = ViewBindings.findChildViewById(rootView, id);
        if (tvFreeDownload == null) {
            throw missing(rootView, id);
        }
        id = R.id.btn_confirm;
        TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
        if (btnConfirm == null) {
            throw missing(rootView, id);
        }
        // rootView itself is cast to LinearLayout, so a layout with another root type throws
        // ClassCastException even when all children were found.
        return new DownloadTipsDialogBinding((LinearLayout) rootView, tvTitle, ivIcon, tvName, ivEdit, tvSize, tvDuration, tvNotice, tvHint, rvVideoInfo, layoutFree, tvVip, tvFreeDownload, btnConfirm);
    }

    /**
     * Returns rather than throws, so each caller writes throw missing(...) and the compiler sees
     * that branch end; the message carries the full resource name read from the root's resources.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
