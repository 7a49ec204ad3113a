package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of a short video row played in the app's player (layout player_item): the player
 * view and the control panel. PlayerViewHolder looks the views up.
 */
public final class PlayerItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final VideoControlsBinding ctrl;
    public final PlayerView player;

    public PlayerItemBinding(ConstraintLayout rootView, VideoControlsBinding ctrl, PlayerView player) {
        this.rootView = rootView;
        this.ctrl = ctrl;
        this.player = player;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
