/*
 * Animator listener that acts only when an animation ends, with type choosing what to do to the
 * target it was built with. Type 0 hides the help screen's lottie view, type 1 shows and animates
 * the tab list, and any other type makes the target visible. The target must match its type, or
 * the cast throws ClassCastException.
 */
package app.download.list

import android.animation.Animator
import android.view.KeyEvent
import android.view.View
import app.tabs.SwitchTabActivity2
import com.peldevo.web.smart.browser.ui.download.DownloadHelpActivity

class AnimatorCallbackListener(
    private val target: KeyEvent.Callback,
    private val type: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        when (type) {
            0 -> {
                target as DownloadHelpActivity
                target.binding.lottie.visibility = View.GONE
            }

            1 -> {
                target as SwitchTabActivity2
                // Leaves the tab list alone once the activity is finishing or destroyed.
                if (!target.isFinishingOrDestroyed) {
                    target.binding.rvTabs.visibility = View.VISIBLE
                    target.binding.rvTabs.startLayoutAnimation()
                }
            }

            else -> {
                target as com.tp.adx.sdk.ui.f_2
                target.visibility = View.VISIBLE
            }
        }
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
