package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding of a recommended site in the download list (layout item_download_site): its icon,
 * the letter shown while the icon loads, and its name. DownloadListAdapter2 looks the views up.
 */
public final class ItemDownloadSiteBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final FrameLayout container;
    public final ShapeableImageView ivIcon;
    public final TextView tvLetter;
    public final TextView tvName;

    public ItemDownloadSiteBinding(RelativeLayout rootView, FrameLayout container, ShapeableImageView ivIcon,
            TextView tvLetter, TextView tvName) {
        this.rootView = rootView;
        this.container = container;
        this.ivIcon = ivIcon;
        this.tvLetter = tvLetter;
        this.tvName = tvName;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
