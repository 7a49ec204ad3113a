package transitions

import android.view.animation.Animation
import app.tabs.SwitchTabActivity2

/** The tab list's layout animation: back is ignored while it runs (rvAnimated). */
class AnimationEndListener(private val activity: SwitchTabActivity2, private val kind: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        activity.rvAnimated = true
    }

    override fun onAnimationEnd(animation: Animation?) {
        activity.rvAnimated = false
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
