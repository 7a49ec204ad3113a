/*
 * Finds the control panel's views under a ConstraintLayout root and keeps them in public final
 * fields. The only way to build one is bind, which casts the given view and runs the private
 * constructor. The constructor looks up each field once with findViewById, so a view missing from
 * the layout leaves that field null rather than failing. getRoot returns the same root that was
 * searched.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of a short video's control panel (layout video_controls, included in the short
 * video rows): cover and picture, title and source, like, more and source buttons, the seek bar
 * and its panel, and the loading, like and playing animations. The rows bind it from the panel.
 */
public final class VideoControlsBinding implements ViewBinding {
    /**
     * The view that every lookup in the constructor searches, and the one getRoot returns.
     */
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivCover;
    public final AppCompatImageView ivPic;
    public final AppCompatImageView ivMediaSource;
    public final AppCompatImageView ivInfoMask;
    public final AppCompatImageView ivLike;
    public final LinearLayout llLike;
    public final LinearLayout llMedia;
    public final LinearLayout llMore;
    public final LinearLayout llInfo;
    public final LinearLayout layoutInfo;
    public final LinearLayout layoutActions;
    public final LinearLayout seekPanel;
    public final SeekBar seek;
    public final View touch;
    public final TextView tvTitle;
    public final TextView tvHeadline;
    public final TextView tvMediaName;
    public final TextView tvDuration;
    public final TextView tvSeekPosition;
    public final LottieAnimationView lotLike;
    public final LottieAnimationView lotLoading;
    public final LottieAnimationView lotPlaying;

    /**
     * Private, so bind is the only entry. Each findViewById searches the whole subtree of
     * rootView, not only its direct children, and returns null without throwing when no view has
     * that id.
     */
    private VideoControlsBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // Lookups run in field order against one root, so two views sharing an id would both
        // resolve to the first one found.
        ivCover = rootView.findViewById(R.id.shorts_ctrl_cover);
        ivPic = rootView.findViewById(R.id.shorts_ctrl_pic);
        ivMediaSource = rootView.findViewById(R.id.shorts_ctrl_media_source);
        ivInfoMask = rootView.findViewById(R.id.shorts_ctrl_info_mask);
        ivLike = rootView.findViewById(R.id.shorts_ctrl_like_icon);
        llLike = rootView.findViewById(R.id.shorts_ctrl_like);
        llMedia = rootView.findViewById(R.id.shorts_ctrl_media);
        llMore = rootView.findViewById(R.id.shorts_ctrl_more);
        llInfo = rootView.findViewById(R.id.shorts_ctrl_info);
        layoutInfo = rootView.findViewById(R.id.shorts_ctrl_layout_info);
        layoutActions = rootView.findViewById(R.id.shorts_ctrl_actions);
        seekPanel = rootView.findViewById(R.id.shorts_ctrl_seek_panel);
        seek = rootView.findViewById(R.id.shorts_ctrl_seek);
        touch = rootView.findViewById(R.id.shorts_ctrl_touch);
        tvTitle = rootView.findViewById(R.id.shorts_ctrl_title);
        tvHeadline = rootView.findViewById(R.id.shorts_ctrl_headline);
        tvMediaName = rootView.findViewById(R.id.shorts_ctrl_media_name);
        tvDuration = rootView.findViewById(R.id.shorts_ctrl_duration);
        tvSeekPosition = rootView.findViewById(R.id.shorts_ctrl_seek_position);
        lotLike = rootView.findViewById(R.id.shorts_ctrl_lot_like);
        lotLoading = rootView.findViewById(R.id.shorts_ctrl_lot_loading);
        lotPlaying = rootView.findViewById(R.id.shorts_ctrl_lot_playing);
    }

    /**
     * Throws ClassCastException if view is not a ConstraintLayout, for example when the root of
     * the included panel is another layout type. It does no inflating, so view must already hold
     * the panel's children.
     */
    public static VideoControlsBinding bind(View view) {
        return new VideoControlsBinding((ConstraintLayout) view);
    }

    /**
     * Returns the ConstraintLayout type, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
