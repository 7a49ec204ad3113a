/*
 * Inflates the related-news screen and keeps typed references to its eight child views. All
 * lookups happen inside inflate: the ids are searched under the root in array order, and the first
 * missing one ends the call with a NullPointerException carrying its resource name. The found
 * views go, still in that order, to the private constructor, which casts each to its field type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peldevo.web.smart.browser.R;

/**
 * The related-news screen (layout news_reader): title icons, the list under its swipe refresh, the
 * banner slot with its line, and the page-up button.
 */
public final class NewsReaderBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final AppCompatImageView ivTitleBack;
    @NonNull public final AppCompatImageView ivTitleHome;
    @NonNull public final AppCompatImageView ivTitleMore;
    @NonNull public final SwipeRefreshLayout swipeRefresh;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final View vBannerLine;
    @NonNull public final RelativeLayout rlBanner;
    @NonNull public final FloatingActionButton fabUp;

    /**
     * Index positions match the id array in inflate: 3 is the swipe refresh, 4 its list, and 5 the
     * banner line, kept as a plain View.
     */
    private NewsReaderBinding(@NonNull ConstraintLayout root, @NonNull View[] views) {
        this.root = root;
        this.ivTitleBack = (AppCompatImageView) views[0];
        this.ivTitleHome = (AppCompatImageView) views[1];
        this.ivTitleMore = (AppCompatImageView) views[2];
        this.swipeRefresh = (SwipeRefreshLayout) views[3];
        this.recyclerView = (RecyclerView) views[4];
        this.vBannerLine = views[5];
        this.rlBanner = (RelativeLayout) views[6];
        this.fabUp = (FloatingActionButton) views[7];
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static NewsReaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params until a
        // container adds it, and the caller places the returned root.
        View root = inflater.inflate(R.layout.news_reader, null, false);
        // Reordering these ids requires reordering the constructor's indices to match; otherwise
        // views land in the wrong fields or fail their casts.
        int[] ids = {R.id.reader_iv_title_back, R.id.reader_iv_title_home, R.id.reader_iv_title_more, R.id.reader_swipe_refresh,
                R.id.reader_recycler_view, R.id.reader_v_banner_line, R.id.reader_rl_banner, R.id.reader_fab_up};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new NewsReaderBinding((ConstraintLayout) root, views);
    }
}
