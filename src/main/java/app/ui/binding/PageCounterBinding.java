/*
 * Holds the find-in-page bar's views as supplied by the caller. There is no inflate or bind here,
 * so the public constructor takes every view already found and checks none of them.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of titlebar_pagesearch, the find-in-page bar; PageSearchBar looks its views up.
 */
public final class PageCounterBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final EditText edtContent;
    /**
     * rlPageSearch is stored apart from rootView, the root that getRoot returns.
     */
    public final RelativeLayout rlPageSearch;
    public final AppCompatImageView ivClose;
    public final AppCompatImageView ivLast;
    public final AppCompatImageView ivNext;
    public final TextView tvCount;

    /**
     * Arguments are stored in the order given, so swapping ivLast and ivNext, both image views,
     * would compile and silently swap the buttons.
     */
    public PageCounterBinding(RelativeLayout rootView, EditText edtContent, RelativeLayout rlPageSearch, AppCompatImageView ivClose, AppCompatImageView ivLast, AppCompatImageView ivNext, TextView tvCount) {
        this.rootView = rootView;
        this.edtContent = edtContent;
        this.rlPageSearch = rlPageSearch;
        this.ivClose = ivClose;
        this.ivLast = ivLast;
        this.ivNext = ivNext;
        this.tvCount = tvCount;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
