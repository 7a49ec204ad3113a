/*
 * Waits 1234 ms, then asks NotifyManager to check and refresh.
 */
package app.install

import app.notify.NotifyManager
import kotlinx.coroutines.delay

suspend fun initViewCoroutine(){
    delay(1234)
    NotifyManager.checkAndRefresh("TaskActivity-initView", true)
}
