/*
 * Builds the long-press menu binding from layout web_menu and holds the five child views it needs.
 * inflate inflates without attaching, looks up each child by id with
 * ViewBindings.findChildViewById, and refuses to build the binding if any of them is absent. A
 * binding made by inflate therefore has no null fields. The public constructor skips those checks
 * and relies on its caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldevo.web.smart.browser.R;

/**
 * View binding for layout web_menu: the long-press menu's thumbnail of the pressed image and its rows.
 */
public final class WebMenuBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivThumbnail;

    @NonNull
    public final TextView tvDownload;

    @NonNull
    public final TextView tvShareImage;

    @NonNull
    public final TextView tvCopyLink;

    @NonNull
    public final TextView tvCopyText;

    /**
     * Assigns the views as given. Unlike inflate, it checks neither nulls nor the layout.
     */
    public WebMenuBinding(@NonNull LinearLayout root, @NonNull ImageView ivThumbnail, @NonNull TextView tvDownload,
                          @NonNull TextView tvShareImage, @NonNull TextView tvCopyLink, @NonNull TextView tvCopyText) {
        this.root = root;
        this.ivThumbnail = ivThumbnail;
        this.tvDownload = tvDownload;
        this.tvShareImage = tvShareImage;
        this.tvCopyLink = tvCopyLink;
        this.tvCopyText = tvCopyText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates the layout without attaching it; parent only gives the layout params. */
    @NonNull
    public static WebMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // With attachToRoot false the result is the layout's own root even when parent is
        // non-null, which the later cast to LinearLayout relies on; with true it would be parent
        // instead.
        View root = inflater.inflate(R.layout.web_menu, parent, false);
        ImageView ivThumbnail = ViewBindings.findChildViewById(root, R.id.iv_thumbnail);
        TextView tvDownload = ViewBindings.findChildViewById(root, R.id.tv_menu_download);
        TextView tvShareImage = ViewBindings.findChildViewById(root, R.id.tv_menu_share_image);
        TextView tvCopyLink = ViewBindings.findChildViewById(root, R.id.tv_menu_copy_link);
        TextView tvCopyText = ViewBindings.findChildViewById(root, R.id.tv_menu_copy_text);
        // Fails before construction, so a layout that lacks any one of these ids shows up here
        // instead of as a later null dereference.
        if (ivThumbnail == null || tvDownload == null || tvShareImage == null || tvCopyLink == null || tvCopyText == null) {
            throw new NullPointerException("Missing required view in layout web_menu");
        }
        // Throws ClassCastException if the root of web_menu is not a LinearLayout.
        return new WebMenuBinding((LinearLayout) root, ivThumbnail, tvDownload, tvShareImage, tvCopyLink, tvCopyText);
    }
}
