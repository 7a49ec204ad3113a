/*
 * Builds the today-in-history screen's binding by inflating history_view_more and finding its
 * three views by id. The private constructor leaves inflate as the only way to get one, and
 * getRoot returns the inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peldevo.web.smart.browser.R;

/**
 * The today-in-history list screen (layout history_view_more): back icon, list and page-up button.
 */
public final class ActivityHistoryViewMoreBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final AppCompatImageView ivBack;
    @NonNull public final RecyclerView list;
    @NonNull public final FloatingActionButton fabUp;

    private ActivityHistoryViewMoreBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivBack,
            @NonNull RecyclerView list, @NonNull FloatingActionButton fabUp) {
        this.root = root;
        this.ivBack = ivBack;
        this.list = list;
        this.fabUp = fabUp;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityHistoryViewMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the root belongs to no view tree until
        // the caller adds it.
        View root = inflater.inflate(R.layout.history_view_more, null, false);
        // id always holds the last id looked up, so when a lookup fails the message names that
        // view. For example, if more_list is absent, id is more_list when the throw at the end
        // runs.
        int id = R.id.more_iv_back;
        AppCompatImageView ivBack = ViewBindings.findChildViewById(root, id);
        if (ivBack != null) {
            id = R.id.more_list;
            RecyclerView list = ViewBindings.findChildViewById(root, id);
            if (list != null) {
                id = R.id.more_fab_up;
                FloatingActionButton fabUp = ViewBindings.findChildViewById(root, id);
                if (fabUp != null) {
                    // The cast fails with a ClassCastException if the layout's root is not a
                    // ConstraintLayout.
                    return new ActivityHistoryViewMoreBinding((ConstraintLayout) root, ivBack, list, fabUp);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
