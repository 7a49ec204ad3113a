/*
 * Inflates or binds the recommended websites screen and keeps its back button, offline panel,
 * swipe refresh and two lists. bind checks five ids in order inside a labelled block and breaks to
 * one throw on the first missing view. With all five found, the private constructor stores them,
 * points categoryList and siteList at the same two lists, and binds the offline panel's title bar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of the recommended websites screen: categories on the left, their sites in a grid.
 */
public final class RecommendWebsitesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView ivBack;
    public final LinearLayout llNotLogin;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView rvList;
    public final RecyclerView rvGrid;
    /** The category list and the site grid under the names the category click handler reads (rvList, rvGrid). */
    public final RecyclerView categoryList;
    public final RecyclerView siteList;
    /** The offline panel's refresh button. */
    public final TitleBarBinding titleBar;

    /**
     * categoryList is the rvList object and siteList is the rvGrid object, so setting an adapter
     * through either name changes the same list. titleBar is bound here from llNotLogin, after all
     * five lookups succeeded, so its views are found under the offline panel only.
     */
    private RecommendWebsitesBinding(LinearLayout rootView, AppCompatImageView ivBack, LinearLayout llNotLogin, SwipeRefreshLayout swipeRefresh, RecyclerView rvList, RecyclerView rvGrid) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.llNotLogin = llNotLogin;
        this.swipeRefresh = swipeRefresh;
        this.rvList = rvList;
        this.rvGrid = rvGrid;
        this.categoryList = rvList;
        this.siteList = rvGrid;
        this.titleBar = TitleBarBinding.bind(llNotLogin);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RecommendWebsitesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecommendWebsitesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is set, the root is added to parent by hand, so
        // parent must not be null then.
        View root = inflater.inflate(R.layout.recommend_websites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecommendWebsitesBinding bind(View rootView) {
        int id;
        // id keeps the last id tried: with rv_list absent, the message names rv_list and rv_grid
        // is never looked up.
        missingId: {
            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ll_not_login;
            LinearLayout llNotLogin = ViewBindings.findChildViewById(rootView, id);
            if (llNotLogin == null) {
                break missingId;
            }
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }
            id = R.id.rv_grid;
            RecyclerView rvGrid = ViewBindings.findChildViewById(rootView, id);
            if (rvGrid == null) {
                break missingId;
            }
            // This cast requires the root to be a LinearLayout; the lookups above do not check its
            // type.
            return new RecommendWebsitesBinding((LinearLayout) rootView, ivBack, llNotLogin, swipeRefresh, rvList, rvGrid);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
