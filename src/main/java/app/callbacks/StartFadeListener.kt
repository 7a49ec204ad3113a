/*
 * Animator listener with two modes chosen by constructor. With an activity, the end of the
 * animation cancels the job and, if the activity is still alive, schedules StartActivityTask with
 * mode 1 for when it is resumed. Without one, it swaps two views: when visible is true the first
 * view is shown and the second hidden at the start, and when it is false the first is hidden and
 * the second shown at the end.
 */
package app.callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.peldevo.web.smart.browser.ui.start.StartActivity
import kotlinx.coroutines.Job

/**
 * The public constructors ensure that view and otherView are set whenever activity is null, which
 * the !! calls depend on.
 */
class StartFadeListener private constructor(
    private val activity: StartActivity?,
    private val job: Job?,
    private val visible: Boolean,
    private val view: View?,
    private val otherView: View?,
) : AnimatorListenerAdapter() {

    constructor(activity: StartActivity, job: Job, visible: Boolean) :
        this(activity, job, visible, null, null)

    // Swaps two views: shows the first one on start or the second one on end
    constructor(visible: Boolean, view: View, otherView: View) :
        this(null, null, visible, view, otherView)

    override fun onAnimationStart(animation: Animator) {
        if (activity != null) {
            super.onAnimationStart(animation)
            return
        }
        if (visible) {
            view!!.visibility = View.VISIBLE
            otherView!!.alpha = 0f
            otherView.visibility = View.INVISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        if (activity != null) {
            super.onAnimationEnd(animation)
            if (!activity.isFinishingOrDestroyed) {
                try {
                    // Any Throwable from cancelling is swallowed, so the task below is still
                    // scheduled.
                    job?.cancel()
                } catch (e: Throwable) {
                    // do nothing
                }
                activity.runWhenResumed(StartActivityTask(activity, visible, 1))
            }
            return
        }
        if (!visible) {
            view!!.visibility = View.INVISIBLE
            otherView!!.alpha = 1f
            otherView.visibility = View.VISIBLE
        }
    }
}
