/*
 * Cycles the sharing screen's progress bar from 0 to 99 in 50 ms steps, about five seconds a pass,
 * starting again at 0 until the coroutine is cancelled.
 */
package app.callbacks

import com.peldevo.web.smart.browser.ui.start.OpenSharingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.runOpenSharingProgress(activity: OpenSharingActivity) {
    while (isActive) {
        for (percent in 0 until 100) {
            kotlinx.coroutines.delay(50L)
            activity.binding.progress.progress = percent
        }
    }
}
