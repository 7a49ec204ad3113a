package listener

import android.view.View
import androidx.media3.ui.PlayerView
import app.player.VideoPlayerController2

/**
 * The video screen's callback holder: [u] is what it was made for. Kind 18 holds the screen (the
 * player's listeners read it); kind 19 is the player view's controller visibility listener, which
 * slides the bars in when the controls show and out when they hide.
 */
class ControllerVisibilityListener(@JvmField val u: Any?, @JvmField val kind: Int) : PlayerView.ControllerVisibilityListener {
    override fun onVisibilityChanged(visibility: Int) {
        if (kind == 19) {
            val holder = u as VideoPlayerController2
            if (visibility == View.VISIBLE) holder.showAnimation.start() else holder.hideAnimation.start()
        }
    }
}
