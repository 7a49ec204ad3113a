package app.ui.binding;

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

    public ItemRecommendBinding(LinearLayout rootLayout, AppCompatImageView ivInfo, LinearLayout recommendLayout,
            RecyclerView rvRecommend) {
        this.rootLayout = rootLayout;
        this.ivInfo = ivInfo;
        this.recommendLayout = recommendLayout;
        this.rvRecommend = rvRecommend;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
