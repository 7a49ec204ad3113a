/*
 * Inflates the bookmarks page and keeps typed references to its search field, clear and cancel
 * buttons, list and empty state. inflate searches the five ids below the root in array order and
 * throws a NullPointerException naming the first one missing. It then hands the views, in that
 * order, to the private constructor, which casts each to its field type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldevo.web.smart.browser.R;

/**
 * The bookmarks page (layout bookmark_page): the search field with its cancel and clear buttons, the
 * list and the empty state.
 */
public final class SearchBarBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final AppCompatEditText etSearch;
    @NonNull public final AppCompatImageView ivDelete;
    @NonNull public final TextView tvCancel;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final View clEmpty;

    /**
     * Index 0 is the search field and 4 the empty state. clEmpty stays a plain View, so its layout
     * type can change without a cast failing here.
     */
    private SearchBarBinding(@NonNull ConstraintLayout root, @NonNull View[] views) {
        this.root = root;
        this.etSearch = (AppCompatEditText) views[0];
        this.ivDelete = (AppCompatImageView) views[1];
        this.tvCancel = (TextView) views[2];
        this.recyclerView = (RecyclerView) views[3];
        this.clEmpty = views[4];
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout params come only when a container adds it.
        View root = inflater.inflate(R.layout.bookmark_page, null, false);
        int[] ids = {R.id.bookmark_page_search, R.id.bookmark_page_clear, R.id.bookmark_page_cancel, R.id.bookmark_page_list,
                R.id.bookmark_page_empty};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new SearchBarBinding((ConstraintLayout) root, views);
    }
}
