/*
 * Animator listener that runs an optional callback when an animation ends; the kind value does not
 * change what happens.
 */
package app.history

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationEndCallback(val kind: Int, val callback: (() -> Unit)?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                callback?.invoke()
            }
            else -> {
                callback?.invoke()
            }
        }
    }
}
