package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the recommended sites row of the download list (layout item_download_recommend):
 * the info button, the block and its horizontal list. DownloadListAdapter looks the views up.
 */
public final class ItemRecommendBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final AppCompatImageView ivInfo;
    public final LinearLayout recommendLayout;
    public final RecyclerView rvRecommend;
    /** The browsing history page's row (item_history_page): its favicon, title and divider. */
    public final View iconView;
    public final View titleView;
    public final View lineView;
    private final View root;

    public ItemRecommendBinding(LinearLayout rootLayout, AppCompatImageView ivInfo, LinearLayout recommendLayout,
            RecyclerView rvRecommend) {
        this.rootLayout = rootLayout;
        this.ivInfo = ivInfo;
        this.recommendLayout = recommendLayout;
        this.rvRecommend = rvRecommend;
        this.iconView = null;
        this.titleView = null;
        this.lineView = null;
        this.root = rootLayout;
    }

    /** The browsing history page's row; kind is the merged binding's row kind (1). */
    public ItemRecommendBinding(View root, View iconView, View titleView, View lineView, int kind) {
        this.rootLayout = null;
        this.ivInfo = null;
        this.recommendLayout = null;
        this.rvRecommend = null;
        this.iconView = iconView;
        this.titleView = titleView;
        this.lineView = lineView;
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
