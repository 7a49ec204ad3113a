/*
 * Fetches the client-version check for the current channel on the IO dispatcher and passes each
 * result to an UpdateResultCollector built from the receiver flag.
 */
package app.update

import app.api.ApiClient
import app.util.TextUtils2
import com.peldevo.web.smart.browser.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

suspend fun Boolean.collectFlow() {
    ApiClient.service()
        .checkClientVersion(TextUtils2.currentChannel())
        .flowOn(Dispatchers.IO)
        .catch {
            // Only errors from upstream reach here, and the flow then ends after the toast.
            SettingsManager.showToast(R.string.dialog_update_version_failed)
        }
        .collect(UpdateResultCollector(this))
}
