/*
 * Binds the search bar layout: its LinearLayout root and nine children, from the background row
 * and engine picker through the hint, edit field, delete, voice and focus icons to the action
 * text. The inflate overloads funnel into bind. bind resolves the children one by one, in
 * declaration order, under a labelled block. A single missing child aborts construction with a
 * NullPointerException that names that child's resource, so a binding never exists with only some
 * views set. All references are final and assigned once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of the search bar (SearchInputBar): engine icon, the text field or its hint, clear, voice, scan and the action button.
 */
public final class SearchInputBarBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as LinearLayout for callers that need layout-specific
     * calls on the bar itself.
     */
    private final LinearLayout rootView;
    public final LinearLayout llBg;
    public final LinearLayout llSearchEngine;
    public final AppCompatImageView ivEngine;
    public final TextView tvHint;
    public final AppCompatEditText etSearch;
    public final AppCompatImageView ivDelete;
    public final AppCompatImageView ivVoice;
    public final AppCompatImageView ivFocus;
    public final TextView tvAction;

    private SearchInputBarBinding(LinearLayout rootView, LinearLayout llBg, LinearLayout llSearchEngine, AppCompatImageView ivEngine, TextView tvHint, AppCompatEditText etSearch, AppCompatImageView ivDelete, AppCompatImageView ivVoice, AppCompatImageView ivFocus, TextView tvAction) {
        this.rootView = rootView;
        this.llBg = llBg;
        this.llSearchEngine = llSearchEngine;
        this.ivEngine = ivEngine;
        this.tvHint = tvHint;
        this.etSearch = etSearch;
        this.ivDelete = ivDelete;
        this.ivVoice = ivVoice;
        this.ivFocus = ivFocus;
        this.tvAction = tvAction;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for a parentless inflation with nothing attached.
     */
    public static SearchInputBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The attach step is done manually after inflating with attach set to false, so the returned
     * root is the bar itself, not the parent. A null parent with attachToParent true throws on
     * addView.
     */
    public static SearchInputBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_input_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchInputBarBinding bind(View rootView) {
        int id;
        // Each successful lookup falls through to the next; a null result breaks out of the block
        // with id still holding the failing resource id, and execution skips straight to the throw
        // below.
        missingId: {
            id = R.id.ll_bg;
            LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
            if (llBg == null) {
                break missingId;
            }
            id = R.id.ll_search_engine;
            LinearLayout llSearchEngine = ViewBindings.findChildViewById(rootView, id);
            if (llSearchEngine == null) {
                break missingId;
            }
            id = R.id.iv_engine;
            AppCompatImageView ivEngine = ViewBindings.findChildViewById(rootView, id);
            if (ivEngine == null) {
                break missingId;
            }
            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }
            id = R.id.et_search;
            AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }
            id = R.id.iv_delete;
            AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }
            id = R.id.iv_voice;
            AppCompatImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
            if (ivVoice == null) {
                break missingId;
            }
            id = R.id.iv_focus;
            AppCompatImageView ivFocus = ViewBindings.findChildViewById(rootView, id);
            if (ivFocus == null) {
                break missingId;
            }
            id = R.id.tv_action;
            TextView tvAction = ViewBindings.findChildViewById(rootView, id);
            if (tvAction == null) {
                break missingId;
            }
            // Reached only when all nine lookups succeeded; the root cast requires the layout's
            // top element to be a LinearLayout.
            return new SearchInputBarBinding((LinearLayout) rootView, llBg, llSearchEngine, ivEngine, tvHint, etSearch, ivDelete, ivVoice, ivFocus, tvAction);
        }
        // Reached only via a break; getResourceName turns the numeric id into its
        // package:type/name form so the message shows which view is missing.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
