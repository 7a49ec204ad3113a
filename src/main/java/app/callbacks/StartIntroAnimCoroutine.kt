/*
 * Reveals the logo, title, subtitle and progress bar one after another by snapping alpha to 1 and
 * translationY to 0 after pauses of 800, 500, 400 and 600 ms, 2.3 s in all. It then schedules
 * StartActivityTask with mode 2 for when the activity is resumed. Cancelling the coroutine during
 * a delay leaves the later views hidden.
 */
package app.callbacks

import com.peldevo.web.smart.browser.ui.start.StartActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.runIntroAnim(activity: StartActivity, showNext: Boolean) {
    kotlinx.coroutines.delay(800L)
    activity.binding.logo.alpha = 1f
    activity.binding.logo.translationY = 0f

    kotlinx.coroutines.delay(500L)
    activity.binding.titleText.alpha = 1f
    activity.binding.titleText.translationY = 0f

    kotlinx.coroutines.delay(400L)
    activity.binding.subtitleText.alpha = 1f
    activity.binding.subtitleText.translationY = 0f

    kotlinx.coroutines.delay(600L)
    activity.binding.progressbar.alpha = 1f
    activity.binding.progressbar.translationY = 0f

    activity.runWhenResumed(StartActivityTask(activity, showNext, 2))
}
