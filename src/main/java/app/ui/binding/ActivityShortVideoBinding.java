/*
 * Keeps the short video screen's root and five views in final fields set once by the constructor,
 * and getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * View binding of the short video screen (layout activity_short_video): back button, title bar,
 * pull-to-refresh and the pager. ShortVideoActivity looks the views up.
 */
public final class ActivityShortVideoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView ivTitleBack;
    public final LinearLayout layoutTitle;
    public final SwipeRefreshLayout layoutRefresh;
    /**
     * topView is a plain View, so the constructor would also accept layoutTitle or viewPager in
     * its place without a compile error.
     */
    public final View topView;
    public final ViewPager2 viewPager;

    public ActivityShortVideoBinding(LinearLayout rootView, AppCompatImageView ivTitleBack, LinearLayout layoutTitle, SwipeRefreshLayout layoutRefresh, View topView, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.ivTitleBack = ivTitleBack;
        this.layoutTitle = layoutTitle;
        this.layoutRefresh = layoutRefresh;
        this.topView = topView;
        this.viewPager = viewPager;
    }

    /**
     * The narrowed LinearLayout return saves callers a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
