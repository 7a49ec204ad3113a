/*
 * Applies one kind of update to a `MediaViewHolder` view, chosen by `kind` when the object is
 * built, and works as a one-argument callback. Kinds 0 to 4 and 7 map a flag or title onto view
 * visibility or text. Kind 5 reacts to tap feedback, kind 6 toggles playback, and any other kind
 * plays the like animation. Every kind returns Unit except kind 6, which returns true.
 */
package app.player.ui

import android.view.View
import app.listeners.PlayingAnimatorListener
import app.utils.playLottie
import com.peldevo.web.smart.browser.R

class ViewStateBinder(
    private val kind: Int,
    private val holder: MediaViewHolder
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val info = value as Boolean
                // The info panel and its mask always show or hide together.
                holder.binding().llInfo.visibility = if (info) View.VISIBLE else View.GONE
                holder.binding().ivInfoMask.visibility = if (info) View.VISIBLE else View.GONE
                return Unit
            }
            1 -> {
                val title = value as String
                holder.binding().tvTitle.text = title
                return Unit
            }
            2 -> {
                val loaded = value as Boolean
                holder.binding().ivCover.visibility = if (loaded) View.VISIBLE else View.GONE
                holder.binding().ivPic.visibility = if (loaded) View.VISIBLE else View.GONE
                return Unit
            }
            3 -> {
                // While loading, the spinner shows and the seek bar hides, and the reverse once
                // loading ends.
                val loading = value as Boolean?
                holder.binding().lotLoading.visibility =
                    if (loading == true) View.VISIBLE else View.GONE
                holder.binding().seek.visibility = if (loading!!) View.GONE else View.VISIBLE
                return Unit
            }
            4 -> {
                val playing = value as Boolean?
                holder.binding().lotPlaying.visibility =
                    if (playing == true) View.VISIBLE else View.GONE
                return Unit
            }
            5 -> {
                val visible = value as Boolean
                // Kind 5 acts only during playback. It pauses 300 ms later and picks the animation
                // from the flag.
                if (holder.playing.value == true) {
                    holder.binding().root.postDelayed(
                        { holder.pausePlayback() },
                        300L
                    )
                    val lottie = holder.binding().lotPlaying
                    if (visible) {
                        lottie.setAnimation(R.raw.play_pause)
                        // The listener is added only for the play_pause animation. Switching back
                        // clears the listeners first, so a stale one cannot fire after play_start.
                        lottie.addAnimatorListener(PlayingAnimatorListener(holder, 3))
                    } else {
                        lottie.removeAllAnimatorListeners()
                        lottie.setAnimation(R.raw.play_start)
                    }
                    lottie.playLottie()
                }
                return Unit
            }
            6 -> {
                holder.togglePlayback()
                return true
            }
            7 -> {
                // Liked shows the like animation held on its last frame in place of the static
                // icon. False or null shows the icon, and INVISIBLE keeps the animation's layout
                // space.
                val liked = value as Boolean?
                holder.binding().ivLike.visibility =
                    if (liked != true) View.VISIBLE else View.GONE
                holder.binding().lotLike.visibility =
                    if (liked == true) View.VISIBLE else View.INVISIBLE
                with(holder.binding().lotLike) {
                    if (liked == true) {
                        visibility = View.VISIBLE
                        progress = 1f
                    } else {
                        visibility = View.INVISIBLE
                    }
                }
                return Unit
            }
            else -> {
                // Kinds outside 0 to 7 play the like animation on true and do nothing on false.
                if (value as Boolean) {
                    holder.binding().lotLike.playAnimation()
                    return Unit
                }
                return Unit
            }
        }
    }
}
