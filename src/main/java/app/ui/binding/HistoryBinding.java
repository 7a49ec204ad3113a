/*
 * Gives typed access to the history page's search bar, cancel and delete controls, list and empty
 * states. inflate creates the layout, bind checks seven child views in order and throws on the
 * first absent one, and the private constructor stores them and then looks up the search-empty
 * view on its own. That last view is outside bind's checks, so its field can be null while every
 * other field is not.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of the browsing history page: search field, the day-grouped list and its empty state.
 */
public final class HistoryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ConstraintLayout clSearch;
    public final AppCompatEditText etSearch;
    public final TextView tvCancel;
    public final AppCompatImageView ivDelete;
    public final TextView btnSearch;
    public final RecyclerView rvHistory;
    public final ConstraintLayout clHistoryEmpty;
    /** The no-match state of the history search. */
    public final ConstraintLayout clSearchEmpty;

    /**
     * Runs only from bind, after the seven checked views are found.
     */
    private HistoryBinding(LinearLayout rootView, ConstraintLayout clSearch, AppCompatEditText etSearch, TextView tvCancel, AppCompatImageView ivDelete, TextView btnSearch, RecyclerView rvHistory, ConstraintLayout clHistoryEmpty) {
        this.rootView = rootView;
        this.clSearch = clSearch;
        this.etSearch = etSearch;
        this.tvCancel = tvCancel;
        this.ivDelete = ivDelete;
        this.btnSearch = btnSearch;
        this.rvHistory = rvHistory;
        this.clHistoryEmpty = clHistoryEmpty;
        // findViewById returns null when the ID is absent and nothing here throws for it, so users
        // of clSearchEmpty must allow null.
        this.clSearchEmpty = rootView.findViewById(R.id.cl_search_empty);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, leaving the caller to place the root.
     */
    public static HistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation; the root is added by hand when
     * attachToParent is true, which then requires a non-null parent.
     */
    public static HistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HistoryBinding bind(View rootView) {
        int id;
        // A missing view breaks out with id set to the ID just tried, so the throw below names it;
        // for example, if et_search is absent, cl_search is found, the break happens with id equal
        // to R.id.et_search, and the message gives that resource's full name.
        missingId: {
            id = R.id.cl_search;
            ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
            if (clSearch == null) {
                break missingId;
            }
            id = R.id.et_search;
            AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.iv_delete;
            AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }
            id = R.id.btn_search;
            TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }
            id = R.id.rv_history;
            RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvHistory == null) {
                break missingId;
            }
            id = R.id.cl_history_empty;
            ConstraintLayout clHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
            if (clHistoryEmpty == null) {
                break missingId;
            }
            // Casting rootView to LinearLayout requires the layout's root to be one; any other
            // type throws ClassCastException here.
            return new HistoryBinding((LinearLayout) rootView, clSearch, etSearch, tvCancel, ivDelete, btnSearch, rvHistory, clHistoryEmpty);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
