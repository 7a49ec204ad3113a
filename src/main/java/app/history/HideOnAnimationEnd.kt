/*
 * Animator listener that sets its view to GONE when an animation ends, then runs the optional
 * callback; every kind value does the same.
 */
package app.history

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class HideOnAnimationEnd(
    val view: View,
    val callback: (() -> Unit)?,
    val kind: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                view.visibility = View.GONE
                callback?.invoke()
            }
            else -> {
                view.visibility = View.GONE
                callback?.invoke()
            }
        }
    }
}
