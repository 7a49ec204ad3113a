package app.callbacks

import app.billing.DefaultBrowserHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The guide's own prompt: once the guide has been on screen a moment, the system is asked to make this app the
 * default browser, as a tap on the picture does. Cancelled with the guide's lifecycleScope.
 */
suspend fun CoroutineScope.runSetDefaultPrompt(activity: SetDefaultBrowserActivity) {
    delay(1500L)
    if (!activity.isFinishingOrDestroyed) {
        DefaultBrowserHelper.setAsDefault(activity)
    }
}
