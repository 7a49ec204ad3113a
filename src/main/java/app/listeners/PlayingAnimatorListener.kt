package app.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.player.ui.MediaViewHolder

/** The end of a short row's pause animation (kind 3): the playing marker goes away once it has run. */
class PlayingAnimatorListener(private val holder: MediaViewHolder, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        holder.binding().lotPlaying.visibility = View.GONE
    }
}
