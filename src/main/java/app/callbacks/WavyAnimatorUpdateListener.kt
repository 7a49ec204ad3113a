package app.callbacks

import android.animation.ValueAnimator
import com.peldevo.web.smart.browser.ui.start.WavyLoadingTextView

/** Moves one character of the wavy loading text to the animator's current offset and redraws the view. */
class WavyAnimatorUpdateListener(private val view: WavyLoadingTextView, private val index: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.letterOffsets[index] = animation.animatedValue as Float
        view.invalidate()
    }
}
