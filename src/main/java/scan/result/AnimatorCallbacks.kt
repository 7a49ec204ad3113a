/*
 * Swaps scan-line animations or advances a drawable's state through animator callbacks, and the
 * constructor used sets kind. Kinds 0 and 1 hold a FocusBinding in state and a FocusActivity in
 * target. When an animation ends, each hides one scan line, shows the other and starts the
 * activity's other animator, so the two listeners hand off to each other. Kind 2 holds a d_2 and a
 * c_2 and acts only on start and repeat.
 */
package scan.result

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import app.ui.binding.FocusBinding
import com.peldevo.web.smart.browser.ui.focus.FocusActivity
import C2.c_2
import C2.d_2

class AnimatorCallbacks : Animator.AnimatorListener {
    val kind: Int
    val target: Any?
    val state: Any?

    constructor(drawable: d_2, ring: c_2) {
        kind = 2
        target = drawable
        state = ring
    }

    constructor(binding: FocusBinding, activity: FocusActivity, kind: Int) {
        this.kind = kind
        state = binding
        target = activity
    }

    private fun resetAnimator(animation: Animator) = Unit

    private fun releaseAnimator(animation: Animator) = Unit
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val b = state as FocusBinding

                b.firstScanLine.visibility = View.GONE
                b.secondScanLine.visibility = View.VISIBLE
                val animator1: ObjectAnimator? = (target as FocusActivity).fadeAnimator
                animator1?.start()
            }


            1 -> {
                val p1 = state as FocusBinding

                p1.secondScanLine.visibility = View.GONE
                p1.firstScanLine.visibility = View.VISIBLE
                val animator2: ObjectAnimator? = (target as FocusActivity).pulseAnimator
                animator2?.start()
            }


            else -> {}
        }
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) {
        // Kinds 0 and 1 keep a FocusActivity in target, so the d_2 cast below holds only for kind
        // 2.
        if (kind == 0 || kind == 1) return

        val result = target as d_2
        result.x = 0.0f
    }

    override fun onAnimationRepeat(animation: Animator) {
        if (kind == 0 || kind == 1) return


        val drawable = target as d_2
        val item = state as c_2
        drawable.a(1.0f, item, true)
        item.k = item.e
        item.l = item.f
        item.m = item.g
        // Passes the index after j, wrapping past the end of i; with j = 2 and a size of 3 the
        // result is 0. The list i must not be empty, or the modulo throws.
        item.a((item.j + 1) % item.i.size)
        // When y is set, the animator restarts with a 1332 ms duration and y is cleared. Otherwise
        // x is raised by one on each repeat, and onAnimationStart sets it back to 0.
        if (drawable.y) {
            drawable.y = false
            animation.cancel()
            animation.duration = 1332L

            animation.start()
            if (item.n) {
                item.n = false
            }
        } else {
            drawable.x += 1.0f
        }
    }
}
