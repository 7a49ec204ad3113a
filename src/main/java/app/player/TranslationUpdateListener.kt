package app.player

import android.animation.ValueAnimator

/**
 * Slides the holder's loading view up and its title view down, each by its own height times the
 * animator's current Float value, applying the same offsets whatever updaterId is; a null view is
 * skipped.
 */
class TranslationUpdateListener (val holder: VideoPlayerController2,
                                 val updaterId: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (updaterId) {
            0 -> {
                val animatedValue = animation.animatedValue as Float
                // At a value of 0.5 a 120 px loading view gets translationY -60, and at 0 both
                // views rest in place.
                holder.loadingView?.run { translationY = -height * animatedValue }
                holder.titleView?.run { translationY = height * animatedValue }
            }
            else -> {
                val animatedValue = animation.animatedValue as Float
                holder.loadingView?.run { translationY = -height * animatedValue }
                holder.titleView?.run { translationY = height * animatedValue }
            }
        }
    }
}
