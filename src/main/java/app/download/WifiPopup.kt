/*
 * Shows a confirm/cancel dialog whose texts come from string resources and logs that it was shown.
 * Confirming only sets wifiOnlyHolder's element to null, and cancelling does nothing.
 */
package app.download

import androidx.fragment.app.FragmentActivity
import app.analytics3.Analytics
import kotlin.jvm.internal.Ref
import app.ui.ConfirmCancelDialog
import kotlinx.coroutines.Job
import np.NPFog

suspend fun WifiPopup(activity: FragmentActivity, wifiOnlyHolder: Ref.ObjectRef<Job?>) {
    val dialog = ConfirmCancelDialog()
    dialog.setContent(activity.getString(NPFog.d(2103061300)), activity.getString(NPFog.d(2103061299)))
    dialog.setButtonTexts(activity.getString(NPFog.d(2103062284)), activity.getString(NPFog.d(2103062386)))
    dialog.onCancel = { }
    // Only the holder's reference is dropped; the Job itself is not cancelled here.
    dialog.onConfirm = {
        wifiOnlyHolder.element = null
    }

    Analytics.logEvent2("Wifi_popup_show")
    val supportFragmentManager = activity.supportFragmentManager
    dialog.showSafely(supportFragmentManager)
}
