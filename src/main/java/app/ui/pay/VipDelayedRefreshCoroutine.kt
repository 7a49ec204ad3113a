/*
 * Waits two seconds and then dismisses the VIP screen's progress dialog; if cancelled during the
 * delay, it never dismisses.
 */
package app.ui.pay

import com.peldevo.web.smart.browser.ui.vip.VipActivity
import kotlinx.coroutines.delay

suspend fun refreshAfterDelay(activity: VipActivity) {
    delay(2000L)
    val firstIndex = VipActivity.FIRST_INDEX
    activity.dismissProgressDialog()
}
