/*
 * After 111 ms, schedules a StartActivityAction built from the shared text to run once the start
 * activity is resumed.
 */
package app.callbacks

import com.peldevo.web.smart.browser.ui.start.StartActivity
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.runShareDelay(activity: StartActivity, text: String) {
    kotlinx.coroutines.delay(111L)
    activity.runWhenResumed(StartActivityAction(activity, text)::invoke)
}
