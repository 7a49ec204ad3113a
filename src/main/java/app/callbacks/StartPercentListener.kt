/*
 * Writes the animator's current integer value into the start screen's subtitle as a percentage,
 * for example 42 becomes "42%", and skips updates once the activity is finishing or destroyed.
 */
package app.callbacks

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import com.peldevo.web.smart.browser.ui.start.StartActivity

class StartPercentListener private constructor(
    private val activity: StartActivity,
    private val catchErrors: Boolean,
) : ValueAnimator.AnimatorUpdateListener {

    constructor(activity: StartActivity) : this(activity, false)

    // The listener made for an animator ignores failures while updating the text
    constructor(activity: StartActivity, animator: ObjectAnimator) : this(activity, true)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (!activity.isFinishingOrDestroyed) {
            if (catchErrors) {
                // runCatching absorbs a failed cast, for example from a float animator, where the
                // plain path below would throw ClassCastException.
                runCatching {
                    val percent = animation.animatedValue as Int
                    activity.binding.subtitleText.text = "$percent%"
                }
            } else {
                val percent = animation.animatedValue as Int
                activity.binding.subtitleText.text = "$percent%"
            }
        }
    }
}
