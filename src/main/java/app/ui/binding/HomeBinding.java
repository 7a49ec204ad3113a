package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.peldevo.web.smart.browser.ui.search.widget.SearchInputBar;

/**
 * View binding of layout_home1, the home page's news list with its search bar; HomeHeaderView looks its views up.
 */
public final class HomeBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final AppCompatImageView fabUp;
    public final FrameLayout container;
    public final SearchInputBar searchBar;
    public final RecyclerView rvNews;
    public final SwipeRefreshLayout refreshLayout;
    /** The news list under the name the home feed callback (HomeCallback) reads (rvNews). */
    public final RecyclerView recyclerView;

    public HomeBinding(RelativeLayout rootView, AppCompatImageView fabUp, FrameLayout container, SearchInputBar searchBar, RecyclerView rvNews, SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.fabUp = fabUp;
        this.container = container;
        this.searchBar = searchBar;
        this.rvNews = rvNews;
        this.refreshLayout = refreshLayout;
        this.recyclerView = rvNews;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
