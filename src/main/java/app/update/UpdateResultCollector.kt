package app.update

import app.api.ApiResponse
import app.api.CheckVersionResponse
import com.peldevo.web.smart.browser.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the client-version check: a newer version is posted to [SettingsManager.updateInfo]
 * (status 1; update type 2 when forced, else 1). A check made by the user ([manual]) that finds
 * none says so.
 */
class UpdateResultCollector(private val manual: Boolean) : FlowCollector<ApiResponse<CheckVersionResponse>> {
    override suspend fun emit(value: ApiResponse<CheckVersionResponse>) {
        val info = value.data?.updateInfo
        if (value.code == 0 && value.data?.update == 1 && info != null) {
            info.status = 1
            info.updateType = if (info.forceUpdate == 1) 2 else 1
            SettingsManager.updateInfo.postValue(info)
        } else if (manual) {
            SettingsManager.showToast(R.string.dialog_update_version_latest)
        }
    }
}
