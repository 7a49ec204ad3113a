package app.billing

import com.peldevo.web.smart.browser.BaseApplication

/**
 * LazyProvider kind 7, the confirm action of the dialog shown when the weather screen's location
 * permission is denied for good: the permission can then only be given on the app details page.
 */
object CountryFlags {
    fun load() {
        DefaultBrowserHelper.openAppSettings(BaseApplication.currentActivity ?: BaseApplication.context, false)
    }
}
