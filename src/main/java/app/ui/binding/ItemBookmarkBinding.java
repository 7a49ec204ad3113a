/*
 * Builds a bookmark row binding either by inflating the row layout or by binding a root that is
 * already inflated. inflate creates the view, attaches it only when asked, and passes it to bind,
 * which looks up the four child views by ID and stops with an exception at the first one missing.
 * The constructor is private, so bind is the only way to get an instance, and each instance holds
 * four found views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.RandomImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of a bookmark row (layout item_bookmark): favicon, check mark, more button and name.
 * BookmarkItemDelegate fills it.
 */
public final class ItemBookmarkBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final RandomImageView ivStart;
    public final AppCompatImageView ivCb;
    public final AppCompatImageView ivMore;
    public final TextView tvName;

    private ItemBookmarkBinding(RelativeLayout rootView, RandomImageView ivStart, AppCompatImageView ivCb, AppCompatImageView ivMore, TextView tvName) {
        this.rootView = rootView;
        this.ivStart = ivStart;
        this.ivCb = ivCb;
        this.ivMore = ivMore;
        this.tvName = tvName;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemBookmarkBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static ItemBookmarkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets the inflater use parent for layout
        // parameters; attaching by hand below keeps root as the row itself, because with true the
        // inflater would return parent instead.
        View root = inflater.inflate(R.layout.item_bookmark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBookmarkBinding bind(View rootView) {
        // id is reused for each lookup so the exception message names the resource being searched
        // when it failed; lookups run in order, so only the first missing view is reported.
        int id;
        id = R.id.iv_start;
        RandomImageView ivStart = ViewBindings.findChildViewById(rootView, id);
        if (ivStart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_cb;
        AppCompatImageView ivCb = ViewBindings.findChildViewById(rootView, id);
        if (ivCb == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_more;
        AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
        if (ivMore == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_name;
        TextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast assumes the root is a RelativeLayout; any other root type throws
        // ClassCastException here, after all four child views were found.
        return new ItemBookmarkBinding((RelativeLayout) rootView, ivStart, ivCb, ivMore, tvName);
    }
}
