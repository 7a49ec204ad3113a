/*
 * Inflates or binds the video-detect sheet and collects its ten required child views. If a view is
 * missing, it fails with a NullPointerException that names the first missing id. The one-argument
 * inflate inflates with no parent. The three-argument form inflates unattached, attaches by hand
 * when asked, and then calls bind. bind looks the views up in a fixed order inside a labelled
 * block. The list found under rv_info is stored under three field names, so rvInfo, d and
 * videoList always hold the same RecyclerView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of the sheet that lists the videos found on a page with their resolutions.
 */
public final class DialogDetectBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvSelectAll;
    public final RecyclerView rvInfo;
    /** The video list, under the name the detect dialog's item observer reads. */
    public final RecyclerView d;
    /** The video list, under the name the resolution grid's click handler reads. */
    public final RecyclerView videoList;
    public final LinearLayout layoutNormal;
    public final LinearLayout btnDownload;
    public final TextView tvDownload;
    public final LinearLayout layoutVip;
    public final TextView tvVip;
    public final TextView tvVipDownload;
    public final TextView tvFreeDownload;
    public final TextView tvJumpDownload;

    /**
     * Private, so instances come only from bind, after every view has been found non-null.
     */
    private DialogDetectBinding(LinearLayout rootView, TextView tvSelectAll, RecyclerView rvInfo, LinearLayout layoutNormal, LinearLayout btnDownload, TextView tvDownload, LinearLayout layoutVip, TextView tvVip, TextView tvVipDownload, TextView tvFreeDownload, TextView tvJumpDownload) {
        this.rootView = rootView;
        this.tvSelectAll = tvSelectAll;
        this.rvInfo = rvInfo;
        // Both aliases take rvInfo rather than separate views, so an adapter or layout manager set
        // through one name is seen through the others.
        this.d = rvInfo;
        this.videoList = rvInfo;
        this.layoutNormal = layoutNormal;
        this.btnDownload = btnDownload;
        this.tvDownload = tvDownload;
        this.layoutVip = layoutVip;
        this.tvVip = tvVip;
        this.tvVipDownload = tvVipDownload;
        this.tvFreeDownload = tvFreeDownload;
        this.tvJumpDownload = tvJumpDownload;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogDetectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogDetectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater. The root is attached below with addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_detect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogDetectBinding bind(View rootView) {
        // Holds the id of the view being looked up. Each step sets it before its lookup, so after
        // a break it names exactly the view that was missing.
        int id;
        // A labelled block used as a forward jump: any null lookup breaks out to the throw, while
        // the success path returns from inside the block and never reaches it.
        missingId: {
            id = R.id.tv_select_all;
            TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectAll == null) {
                break missingId;
            }
            id = R.id.rv_info;
            RecyclerView rvInfo = ViewBindings.findChildViewById(rootView, id);
            if (rvInfo == null) {
                break missingId;
            }
            id = R.id.layout_normal;
            LinearLayout layoutNormal = ViewBindings.findChildViewById(rootView, id);
            if (layoutNormal == null) {
                break missingId;
            }
            id = R.id.btn_download;
            LinearLayout btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }
            id = R.id.tv_download;
            TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }
            id = R.id.layout_vip;
            LinearLayout layoutVip = ViewBindings.findChildViewById(rootView, id);
            if (layoutVip == null) {
                break missingId;
            }
            id = R.id.tv_vip;
            TextView tvVip = ViewBindings.findChildViewById(rootView, id);
            if (tvVip == null) {
                break missingId;
            }
            id = R.id.tv_vip_download;
            TextView tvVipDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvVipDownload == null) {
                break missingId;
            }
            id = R.id.tv_free_download;
            TextView tvFreeDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeDownload == null) {
                break missingId;
            }
            id = R.id.tv_jump_download;
            TextView tvJumpDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvJumpDownload == null) {
                break missingId;
            }
            // Reached only when all ten lookups returned non-null. The root is cast to
            // LinearLayout, so a root of a different type throws ClassCastException here.
            return new DialogDetectBinding((LinearLayout) rootView, tvSelectAll, rvInfo, layoutNormal, btnDownload, tvDownload, layoutVip, tvVip, tvVipDownload, tvFreeDownload, tvJumpDownload);
        }
        // For example, if tv_vip is absent, id still holds R.id.tv_vip from its last assignment,
        // and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
