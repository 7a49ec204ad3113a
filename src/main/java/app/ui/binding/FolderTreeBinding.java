/*
 * Builds the typed view holder for one folder-tree row: inflate creates the row from its layout,
 * bind finds the icon, name, check mark and the two tree lines by ID and throws on the first one
 * absent, and the private constructor keeps them. Each inflate call yields a new row and a new
 * holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of a row of the bookmark folder tree (layout constraint_item): folder icon, name, check mark and the
 * tree's root and child lines. BookmarkTreeAdapter fills it.
 */
public final class FolderTreeBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final AppCompatImageView ivStart;
    public final TextView tvName;
    public final AppCompatImageView ivCb;
    public final View vRootLine;
    public final View vChildLine;

    private FolderTreeBinding(RelativeLayout rootView, AppCompatImageView ivStart, TextView tvName, AppCompatImageView ivCb, View vRootLine, View vChildLine) {
        this.rootView = rootView;
        this.ivStart = ivStart;
        this.tvName = tvName;
        this.ivCb = ivCb;
        this.vRootLine = vRootLine;
        this.vChildLine = vChildLine;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Never attaches, so the parent only supplies layout params; this suits an adapter, where the
     * list attaches rows itself.
     */
    public static FolderTreeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    /**
     * The parent goes to the inflater only for layout params and attaching is done by hand
     * afterwards, so parent must be non-null when attachToParent is true.
     */
    public static FolderTreeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.constraint_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the five children up in order and stops at the first null, naming it by resource name
     * in the exception; the root must be a RelativeLayout for the final cast.
     */
    public static FolderTreeBinding bind(View rootView) {
        int id;
        id = R.id.iv_start;
        AppCompatImageView ivStart = ViewBindings.findChildViewById(rootView, id);
        if (ivStart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_name;
        TextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_cb;
        AppCompatImageView ivCb = ViewBindings.findChildViewById(rootView, id);
        if (ivCb == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The two line views are typed as plain View, so any view class with these IDs is
        // accepted.
        id = R.id.v_root_line;
        View vRootLine = ViewBindings.findChildViewById(rootView, id);
        if (vRootLine == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.v_child_line;
        View vChildLine = ViewBindings.findChildViewById(rootView, id);
        if (vChildLine == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new FolderTreeBinding((RelativeLayout) rootView, ivStart, tvName, ivCb, vRootLine, vChildLine);
    }
}
