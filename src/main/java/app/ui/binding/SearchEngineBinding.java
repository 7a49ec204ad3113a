/*
 * Holds the search_engine layout's LinearLayout root and direct references to its six child views,
 * so callers reach them without repeated lookups. Both inflate overloads end in bind. bind looks
 * each child up by id in a fixed order and builds the binding only when all six are found. The
 * first child that is missing stops the search and raises a NullPointerException naming that id's
 * resource. The constructor is private, so a binding is only obtained through inflate or bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of search_engine, the web page's top bar that TopNaviBar inflates.
 */
public final class SearchEngineBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, whose override narrows the ViewBinding return
     * type to LinearLayout.
     */
    private final LinearLayout rootView;
    public final AppCompatImageView ivSearchEngine;
    public final AppCompatImageView privateBadge;
    public final LinearLayout layoutSearch;
    public final TextView tvTitle;
    public final AppCompatImageView ivShare;
    public final AppCompatImageView ivRefresh;

    private SearchEngineBinding(LinearLayout rootView, AppCompatImageView ivSearchEngine, AppCompatImageView privateBadge, LinearLayout layoutSearch, TextView tvTitle, AppCompatImageView ivShare, AppCompatImageView ivRefresh) {
        this.rootView = rootView;
        this.ivSearchEngine = ivSearchEngine;
        this.privateBadge = privateBadge;
        this.layoutSearch = layoutSearch;
        this.tvTitle = tvTitle;
        this.ivShare = ivShare;
        this.ivRefresh = ivRefresh;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root is neither attached nor given layout params from a container.
     */
    public static SearchEngineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach set to false and adds the view by hand afterwards, so bind
     * receives the layout's own root rather than the parent. parent must be non-null whenever
     * attachToParent is true, since addView is called on it.
     */
    public static SearchEngineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_engine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchEngineBinding bind(View rootView) {
        int id;
        // id is declared outside the labelled block so that after a break it still holds the id
        // that failed. For example, a missing tv_title leaves id at R.id.tv_title for the
        // exception message.
        missingId: {
            id = R.id.iv_search_engine;
            AppCompatImageView ivSearchEngine = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchEngine == null) {
                break missingId;
            }
            id = R.id.private_badge;
            AppCompatImageView privateBadge = ViewBindings.findChildViewById(rootView, id);
            if (privateBadge == null) {
                break missingId;
            }
            id = R.id.layout_search;
            LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearch == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.iv_share;
            AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }
            id = R.id.iv_refresh;
            AppCompatImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ivRefresh == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here rather than the missing-view exception.
            return new SearchEngineBinding((LinearLayout) rootView, ivSearchEngine, privateBadge, layoutSearch, tvTitle, ivShare, ivRefresh);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
