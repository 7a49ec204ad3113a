package anim

import android.animation.Animator
import android.animation.AnimatorSet
import com.peldevo.web.smart.browser.ui.news.NewsDetailActivity

/**
 * The news page's "more" button pop-in (kind 1): while it runs it is the page's moreButtonAnimator, which a
 * scroll cancels.
 */
class MoreButtonAnimatorListener(val activity: NewsDetailActivity, val kind: Int) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        activity.moreButtonAnimator = animation as? AnimatorSet
    }

    override fun onAnimationEnd(animation: Animator) {
        if (activity.moreButtonAnimator === animation) activity.moreButtonAnimator = null
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
