/*
 * Holds the root and four child views, all passed to the public constructor rather than looked up
 * by id. getRoot hands back the root LinearLayout typed only as View.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * View binding of the shorts tab (ShortsFragment): the vertical video pager under a pull to
 * refresh, and the empty state.
 */
public final class ShortsUI implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final View spacer;
    @NonNull
    public final ViewPager2 viewPager;

    public ShortsUI(@NonNull LinearLayout root, @NonNull LinearLayout llEmpty, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull View spacer, @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.llEmpty = llEmpty;
        this.swipeRefresh = swipeRefresh;
        this.spacer = spacer;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
