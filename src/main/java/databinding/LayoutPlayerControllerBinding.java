/*
 * Wraps an already inflated controller layout whose root is a LinearLayout. bind casts the given
 * view, and the private constructor looks up each child by id once and keeps it in a public final
 * field. The six exo fields stay typed as plain View, so a caller that needs a narrower type must
 * cast. findViewById returns null for an id the layout lacks, so any field can be null.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.peldevo.web.smart.browser.R;

/**
 * View binding of the video player's controller (the controller view inside the player of
 * activity_video_open): the orientation and lock buttons. VideoOpenActivity binds it.
 */
public final class LayoutPlayerControllerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView exoPlayOrientation;
    public final AppCompatImageView exoPlayLock;
    public final View exoPosition;
    public final View exoDuration;
    public final View exoProgress;
    public final View exoPlayPause;
    public final View exoRew2;
    public final View exoFfwd2;

    private LayoutPlayerControllerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        exoPlayOrientation = rootView.findViewById(R.id.exo_play_orientation);
        exoPlayLock = rootView.findViewById(R.id.exo_play_lock);
        exoPosition = rootView.findViewById(R.id.exo_position);
        exoDuration = rootView.findViewById(R.id.exo_duration);
        exoProgress = rootView.findViewById(R.id.exo_progress);
        exoPlayPause = rootView.findViewById(R.id.exo_play_pause);
        exoRew2 = rootView.findViewById(R.id.exo_rew2);
        exoFfwd2 = rootView.findViewById(R.id.exo_ffwd2);
    }

    public static LayoutPlayerControllerBinding bind(View view) {
        // A view that is not a LinearLayout fails here with a ClassCastException before any lookup
        // runs.
        return new LayoutPlayerControllerBinding((LinearLayout) view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
