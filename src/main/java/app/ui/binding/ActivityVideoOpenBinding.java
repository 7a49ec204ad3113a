/*
 * Wraps the inflated video screen and resolves its thirteen child views once, in the constructor,
 * so callers read them as fields. The only way in is inflate, which inflates the layout with no
 * parent, casts its root to ConstraintLayout and hands it to the private constructor. getRoot then
 * returns that same root for the caller to set as content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.peldevo.web.smart.browser.R;
import com.peldevo.web.smart.browser.file.GesturePlayerView;

/**
 * View binding of the video screen (layout activity_video_open): the player, the title bar with its
 * buttons, the action row, and the pause ad frame. VideoOpenActivity inflates it.
 */
public final class ActivityVideoOpenBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final GesturePlayerView playerView;
    public final ConstraintLayout clAd;
    public final RelativeLayout rlAd;
    public final AppCompatImageView ivClose;
    public final LinearLayout llActions;
    public final TextView tvTitle;
    public final AppCompatImageView ivTitleBack;
    public final AppCompatImageView ivMute;
    public final AppCompatImageView ivBrowser;
    public final AppCompatImageView ivList;
    public final AppCompatImageView ivShare;
    public final View audioOnlyCover;
    public final View playerContainer;

    /**
     * Each lookup is a plain findViewById with no check, so a field is null when the layout holds
     * no view with that id. A view of another class throws ClassCastException at its assignment
     * here.
     */
    private ActivityVideoOpenBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        playerView = rootView.findViewById(R.npid.np_video_player);
        clAd = rootView.findViewById(R.id.cl_video_ad);
        rlAd = rootView.findViewById(R.id.rl_video_ad);
        ivClose = rootView.findViewById(R.id.iv_video_ad_close);
        llActions = rootView.findViewById(R.id.ll_video_actions);
        tvTitle = rootView.findViewById(R.id.tv_video_title);
        ivTitleBack = rootView.findViewById(R.id.iv_video_back);
        ivMute = rootView.findViewById(R.id.iv_video_mute);
        ivBrowser = rootView.findViewById(R.id.iv_video_browser);
        ivList = rootView.findViewById(R.id.iv_video_list);
        ivShare = rootView.findViewById(R.id.iv_video_share);
        audioOnlyCover = rootView.findViewById(R.id.video_audio_only_cover);
        playerContainer = rootView.findViewById(R.id.video_player_container);
    }

    /**
     * With a null parent, nothing is attached and no layout params come from a parent. The cast
     * throws ClassCastException if the layout's root is not a ConstraintLayout.
     */
    public static ActivityVideoOpenBinding inflate(LayoutInflater inflater) {
        return new ActivityVideoOpenBinding(
                (ConstraintLayout) inflater.inflate(R.layout.activity_video_open, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
