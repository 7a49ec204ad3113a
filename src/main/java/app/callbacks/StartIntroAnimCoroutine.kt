package app.callbacks

import com.peldevo.web.smart.browser.ui.start.StartActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Reveals the four views at 800, 1300, 1700 and 2300 ms, then queues step 2 for when the activity
 * is resumed.
 */
suspend fun CoroutineScope.runIntroAnim(activity: StartActivity, showNext: Boolean) {
    kotlinx.coroutines.delay(800L)
    activity.binding.ivIcon.alpha = 1f
    activity.binding.ivIcon.translationY = 0f

    kotlinx.coroutines.delay(500L)
    activity.binding.tvTitle.alpha = 1f
    activity.binding.tvTitle.translationY = 0f

    kotlinx.coroutines.delay(400L)
    activity.binding.tvPercent.alpha = 1f
    activity.binding.tvPercent.translationY = 0f

    kotlinx.coroutines.delay(600L)
    activity.binding.tvTip.alpha = 1f
    activity.binding.tvTip.translationY = 0f

    activity.runWhenResumed(StartActivityTask(activity, showNext, 2))
}
