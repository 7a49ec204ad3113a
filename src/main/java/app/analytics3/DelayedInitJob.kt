/*
 * Waits three seconds, then flushes queued analytics only if no upload is running, AdIdCache
 * yields an id, the network is up and registration has been reported; a failed id or network check
 * clears Analytics.uploading. When every check passes, the uploading flag is set and
 * flushReportsJob runs in a new coroutine on ScreenUtils.scope, carrying onComplete.
 */
package app.analytics3

import app.billing.LaunchHelper
import app.billing.ScreenUtils
import app.device.AdIdCache
import com.peldevo.web.smart.browser.BaseApplication
import com.google.gson.JsonArray
import kotlinx.coroutines.launch
import app.network.ApiResult

suspend fun delayedInitJob(onComplete: () -> Unit) {
    // give the app a few seconds before uploading queued events
    kotlinx.coroutines.delay(3000)
    if (!Analytics.uploading) {
        val cachedAppDud = AdIdCache.cachedAppDud
        val application = BaseApplication.instance
        var loadDudId = AdIdCache.loadDudId(BaseApplication.appContext)
        if (loadDudId == null) {
            Analytics.uploading = false
        } else if (!LaunchHelper.isNetworkAvailable(BaseApplication.appContext)) {
            Analytics.uploading = false
        } else {
            val registerReported = Analytics.registerReported
            if (registerReported != true) {
                Analytics.uploading = false
                // Before registration is reported, uploadEvents gets an empty array and a callback
                // that ignores the result, and onComplete is not called on this path.
                Analytics.uploadEvents(JsonArray(), { _: ApiResult -> kotlin.Unit })
            } else {
                Analytics.uploading = true
                ScreenUtils.scope.launch { flushReportsJob(onComplete) }
            }
        }
    }
}
