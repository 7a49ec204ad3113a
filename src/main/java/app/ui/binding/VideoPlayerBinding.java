package app.ui.binding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.peldevo.web.smart.browser.ui.video.YTPlayerWebView;

/**
 * View binding of a short video row played in the web player (layout video_player_item): the
 * player page, its cover and the control panel. VideoPlayerHolder looks the views up.
 */
public final class VideoPlayerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final VideoControlsBinding ctrl;
    public final View cover;
    public final YTPlayerWebView webview;

    public VideoPlayerBinding(ConstraintLayout rootView, VideoControlsBinding ctrl, View cover, YTPlayerWebView webview) {
        this.rootView = rootView;
        this.ctrl = ctrl;
        this.cover = cover;
        this.webview = webview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
