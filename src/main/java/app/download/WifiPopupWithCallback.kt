/*
 * Shows the same Wi-Fi dialog as WifiPopup and logs its own show event. Confirming runs
 * WifiPopupContinue with the URL, file name, item and first-time flag as given, and cancelling
 * does nothing.
 */
package app.download

import androidx.fragment.app.FragmentActivity
import app.analytics3.Analytics
import app.search.filter.UrlRule
import app.ui.ConfirmCancelDialog
import np.NPFog

suspend fun WifiPopupWithCallback(activity: FragmentActivity, url: String, fileName: String, item: UrlRule?, isFirstTime: Boolean) {
    val dialog = ConfirmCancelDialog()
    dialog.setContent(activity.getString(NPFog.d(2103061300)), activity.getString(NPFog.d(2103061299)))
    dialog.setButtonTexts(activity.getString(NPFog.d(2103062284)), activity.getString(NPFog.d(2103062386)))
    // The arguments go through unchanged, so a null item stays null.
    dialog.onConfirm = { WifiPopupContinue(url, fileName, item, isFirstTime).invoke() }
    dialog.onCancel = { }

    Analytics.logEvent2("Kib_Wifi_popup_show")
    val supportFragmentManager = activity.supportFragmentManager
    dialog.showSafely(supportFragmentManager)
}
