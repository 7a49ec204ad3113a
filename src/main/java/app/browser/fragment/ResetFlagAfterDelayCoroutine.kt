/*
 * After a 1234 ms delay, sets LaunchHelper.dialogPending to false.
 */
package app.browser.fragment

import app.billing.LaunchHelper
import kotlinx.coroutines.delay

suspend fun resetDialogFlagAfterDelay(){
    delay(1234L)
    LaunchHelper.dialogPending = false
}
