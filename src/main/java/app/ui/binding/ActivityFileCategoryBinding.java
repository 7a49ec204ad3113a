/*
 * Keeps the file category screen's root and seven views in final fields, each set once by the
 * constructor, and getRoot returns the root.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a file category's screen (layout activity_file_category): the title bar, the list
 * under its pull-to-refresh, and the empty state. FileCategoryActivity.inflateBinding looks the views up.
 */
public final class ActivityFileCategoryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivEmpty;
    public final LinearLayout emptyLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView emptyText;
    public final TextView title;

    /**
     * Two AppCompatImageViews lead the list and the two TextViews come last, emptyText before
     * title, so swapping either pair compiles; swapping the last two, for example, puts the title
     * text in the empty state.
     */
    public ActivityFileCategoryBinding(LinearLayout rootView, AppCompatImageView ivBack, AppCompatImageView ivEmpty,
            LinearLayout emptyLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, TextView emptyText,
            TextView title) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivEmpty = ivEmpty;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.emptyText = emptyText;
        this.title = title;
    }

    /**
     * Returns LinearLayout, narrowing ViewBinding's View, so callers get the layout type without a
     * cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
