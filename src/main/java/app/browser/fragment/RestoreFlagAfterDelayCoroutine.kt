/*
 * Sleeps 1234 ms, then sets LaunchHelper.dialogPending back to false.
 */
package app.browser.fragment

import app.billing.LaunchHelper
import kotlinx.coroutines.delay

suspend fun restoreDialogFlagAfterDelay(){
    delay(1234L)
    LaunchHelper.dialogPending = false
}
