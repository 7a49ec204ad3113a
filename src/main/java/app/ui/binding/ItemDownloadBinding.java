/*
 * Holds a download row's views, handed in already found: icon and title, size and duration texts,
 * a status text with its state icon, two progress views (a circular one and a bar) with the
 * flProgress frame, the download and more buttons, and the divider. getRoot returns rootView, the
 * row placed in the list.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.peldevo.web.smart.browser.ui.base.widget.CircleProgress;

/**
 * View binding of a download row (layout item_download): icon, title, size, duration, state and
 * progress. DownloadListAdapter looks the views up.
 */
public final class ItemDownloadBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final FrameLayout flProgress;
    public final AppCompatImageView ivDownload;
    public final ShapeableImageView ivIcon;
    public final AppCompatImageView ivMore;
    public final AppCompatImageView ivState;
    public final CircleProgress progress;
    public final ProgressBar progressBar;
    public final TextView tvDuration;
    public final TextView tvSize;
    public final TextView tvStatus;
    public final TextView tvTitle;
    public final View viewLine;

    /**
     * Each argument goes into the field of the same name without null checks; ivMore and ivState
     * share a type, as do the four TextViews, so swapping two of them still compiles and only
     * shows up on screen.
     */
    public ItemDownloadBinding(RelativeLayout rootView, FrameLayout flProgress, AppCompatImageView ivDownload,
            ShapeableImageView ivIcon, AppCompatImageView ivMore, AppCompatImageView ivState, CircleProgress progress,
            ProgressBar progressBar, TextView tvDuration, TextView tvSize, TextView tvStatus, TextView tvTitle,
            View viewLine) {
        this.rootView = rootView;
        this.flProgress = flProgress;
        this.ivDownload = ivDownload;
        this.ivIcon = ivIcon;
        this.ivMore = ivMore;
        this.ivState = ivState;
        this.progress = progress;
        this.progressBar = progressBar;
        this.tvDuration = tvDuration;
        this.tvSize = tvSize;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
