/*
 * Bundles the bookmark folder picker's ConstraintLayout root with its add icon, back icon and
 * list. It has no inflate or lookup method of its own, so the caller of the public constructor
 * supplies every view. Nothing here checks the arguments, so each field holds exactly what was
 * passed in.
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the bookmark folder picker; SelectBookmarkFolderActivity looks its views up.
 */
public final class SelectBookmarkBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivTitleAdd;
    public final AppCompatImageView ivTitleBack;
    public final RecyclerView recyclerView;

    public SelectBookmarkBinding(ConstraintLayout rootView, AppCompatImageView ivTitleAdd, AppCompatImageView ivTitleBack, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.ivTitleAdd = ivTitleAdd;
        this.ivTitleBack = ivTitleBack;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
