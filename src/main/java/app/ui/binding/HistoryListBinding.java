package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A news category's list page: the list under its swipe refresh, the loading view, the page-up
 * button and the stubs of the empty and no-network states.
 */
public final class HistoryListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final FloatingActionButton fabPage;
    /** The same button, as the list's actions read it. */
    @NonNull public final FloatingActionButton fabUp;
    @NonNull public final RecyclerView recycler;
    /** The same list, as the view initializer reads it. */
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final ScrollView svLoading;
    @NonNull public final SwipeRefreshLayout swipeRefresh;
    @NonNull public final ViewStub newsListEmpty;
    @NonNull public final ViewStub newsListNoNetwork;

    public HistoryListBinding(@NonNull ConstraintLayout root, @NonNull FloatingActionButton fabPage, @NonNull RecyclerView recycler,
            @NonNull ScrollView svLoading, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ViewStub newsListEmpty,
            @NonNull ViewStub newsListNoNetwork) {
        this.root = root;
        this.fabPage = fabPage;
        this.fabUp = fabPage;
        this.recycler = recycler;
        this.recyclerView = recycler;
        this.svLoading = svLoading;
        this.swipeRefresh = swipeRefresh;
        this.newsListEmpty = newsListEmpty;
        this.newsListNoNetwork = newsListNoNetwork;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
