/*
 * Holds the bookmarks and history screen's views as final fields, filled once by the constructor
 * from views the caller has already found, and getRoot hands back the root given first. It looks
 * nothing up and inflates nothing itself.
 */
package app.ui.binding;

import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * View binding of the bookmarks and history screen; BookmarkActivity looks its views up.
 */
public final class ActivityBookmarkBinding implements ViewBinding {
    /**
     * Private, unlike the other fields, so the root is read only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout clEdtBom;
    public final ConstraintLayout clEdtTitle;
    public final ConstraintLayout clTitleBar;
    public final AppCompatImageView ivAdd;
    public final AppCompatImageView ivDelete;
    public final AppCompatImageView ivTitleBack;
    public final TextView tvBookmark;
    public final AppCompatTextView tvDelete;
    public final TextView tvEdtCancel;
    public final TextView tvHistory;
    public final AppCompatTextView tvMove;
    public final ViewPager2 viewPager;

    /**
     * Several arguments share a type (four ConstraintLayouts counting the root, three
     * AppCompatImageViews, three TextViews, two AppCompatTextViews), so passing two of them in
     * swapped order still compiles and binds the wrong view to each field; the caller's order must
     * match this one.
     */
    public ActivityBookmarkBinding(ConstraintLayout rootView, ConstraintLayout clEdtBom, ConstraintLayout clEdtTitle, ConstraintLayout clTitleBar, AppCompatImageView ivAdd, AppCompatImageView ivDelete, AppCompatImageView ivTitleBack, TextView tvBookmark, AppCompatTextView tvDelete, TextView tvEdtCancel, TextView tvHistory, AppCompatTextView tvMove, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.clEdtBom = clEdtBom;
        this.clEdtTitle = clEdtTitle;
        this.clTitleBar = clTitleBar;
        this.ivAdd = ivAdd;
        this.ivDelete = ivDelete;
        this.ivTitleBack = ivTitleBack;
        this.tvBookmark = tvBookmark;
        this.tvDelete = tvDelete;
        this.tvEdtCancel = tvEdtCancel;
        this.tvHistory = tvHistory;
        this.tvMove = tvMove;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
