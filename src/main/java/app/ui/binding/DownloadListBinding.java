/*
 * Holds the already-found views of the download list screen so callers reach the toolbar, search
 * bar and list by field instead of by ID lookup. It does no lookup or checking of its own: whoever
 * builds it passes each view in, and every field is fixed at construction.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the download list (layout download_list): the toolbar, the search bar and the list.
 * DownloadListActivity.inflateBinding looks the views up.
 */
public final class DownloadListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText searchInput;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivDelete;
    public final AppCompatImageView ivDeleteAll;
    public final AppCompatImageView ivSearch;
    public final LinearLayout searchLayout;
    public final LinearLayout toolbarLayout;
    public final RecyclerView recyclerView;
    public final TextView tvCancel;

    /**
     * Stores each argument as given, with no null check, so a null passed here shows up only when
     * a caller first touches that field.
     */
    public DownloadListBinding(LinearLayout rootView, EditText searchInput, AppCompatImageView ivBack,
            AppCompatImageView ivDelete, AppCompatImageView ivDeleteAll, AppCompatImageView ivSearch,
            LinearLayout searchLayout, LinearLayout toolbarLayout, RecyclerView recyclerView, TextView tvCancel) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.ivBack = ivBack;
        this.ivDelete = ivDelete;
        this.ivDeleteAll = ivDeleteAll;
        this.ivSearch = ivSearch;
        this.searchLayout = searchLayout;
        this.toolbarLayout = toolbarLayout;
        this.recyclerView = recyclerView;
        this.tvCancel = tvCancel;
    }

    /**
     * Narrows the return type to LinearLayout, so callers get the root without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
