/*
 * Waits 1234 ms, then sets LaunchHelper.dialogPending to false.
 */
package app.browser.fragment

import app.billing.LaunchHelper
import kotlinx.coroutines.delay

suspend fun disableDialogFlagAfterDelay(){
    delay(1234L)
    LaunchHelper.dialogPending = false
}
