/*
 * Holds the short video list screen's root, its nested error binding and five views in final
 * fields set once, and getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a media's short video list (layout activity_short_user): no-network block, back
 * button, info layer, list and pull-to-refresh. ShortUserActivity looks the views up.
 */
public final class ActivityShortUserBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * A nested binding rather than a view, bringing its own root and views; being a constructor
     * argument, it has to be built before this binding.
     */
    public final LayoutErrorBinding layoutError;
    public final AppCompatImageView ivTitleBack;
    public final FrameLayout layoutInfo;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout layoutRefresh;
    public final View topView;

    /**
     * Each argument type differs except topView, which as a plain View also accepts any of the
     * other views without a compile error.
     */
    public ActivityShortUserBinding(LinearLayout rootView, LayoutErrorBinding layoutError, AppCompatImageView ivTitleBack,
            FrameLayout layoutInfo, RecyclerView recyclerView, SwipeRefreshLayout layoutRefresh, View topView) {
        this.rootView = rootView;
        this.layoutError = layoutError;
        this.ivTitleBack = ivTitleBack;
        this.layoutInfo = layoutInfo;
        this.recyclerView = recyclerView;
        this.layoutRefresh = layoutRefresh;
        this.topView = topView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
