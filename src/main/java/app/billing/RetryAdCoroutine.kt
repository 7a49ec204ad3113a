/*
 * Fetches the user's power status on the IO dispatcher and passes it to VipStatusCollector. If
 * that throws, the error is reported, and unless logEnabled is set, a purchase refresh is
 * scheduled after a delay.
 */
package app.billing

import app.crash.ErrorReporter
import app.api.ApiClient
import app.util.TextUtils2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class RetryAdCoroutine(val logEnabled: Boolean, val showSplash: Boolean) {
    suspend fun retry(cs: CoroutineScope) {
        try {
            ApiClient.service().fetchUserPower(TextUtils2.requestParams())
                .flowOn(Dispatchers.IO)
                .collect(VipStatusCollector(logEnabled, showSplash))
        } catch (e: Throwable) {
            cs::class.java.simpleName
            ErrorReporter.report(e)
            if (!logEnabled) {
                // Short delay for the first attempts, longer afterwards
                val delayMs = if (VipStatusManager.retryCount < 4) 3000L else 5000L
                ScreenUtils.scope.launch(Dispatchers.IO) {
                    DelayedDismissCoroutine(delayMs, showSplash).dismiss()
                }
            }
        }
    }
}
