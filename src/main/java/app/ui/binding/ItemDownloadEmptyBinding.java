package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the empty-list row of the download list (layout item_download_empty): the empty
 * block and the help link. DownloadListAdapter looks the views up.
 */
public final class ItemDownloadEmptyBinding implements ViewBinding {
    public final LinearLayout layoutRoot;
    public final LinearLayout emptyLayout;
    public final TextView tvHelp;

    public ItemDownloadEmptyBinding(LinearLayout layoutRoot, LinearLayout emptyLayout, TextView tvHelp) {
        this.layoutRoot = layoutRoot;
        this.emptyLayout = emptyLayout;
        this.tvHelp = tvHelp;
    }

    @Override
    public LinearLayout getRoot() {
        return layoutRoot;
    }
}
