package app.download

import androidx.fragment.app.FragmentActivity
import app.billing.ScreenUtils
import app.ui.ConfirmCancelDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import np.NPFog

/**
 * The Wi-Fi-only question of WifiOnlyCheckCoroutine, with the texts of the other Wi-Fi popups: confirming runs the
 * held action (the download) anyway, cancelling drops it.
 */
class ShowWifiOnlyDialogCoroutine(
    private val activity: FragmentActivity,
    private val wifiOnlyHolder: Ref.ObjectRef<suspend () -> Unit>
) {
    fun run() {
        val dialog = ConfirmCancelDialog()
        dialog.setContent(activity.getString(NPFog.d(2103061300)), activity.getString(NPFog.d(2103061299)))
        dialog.setButtonTexts(activity.getString(NPFog.d(2103062284)), activity.getString(NPFog.d(2103062386)))
        dialog.onCancel = { }
        dialog.onConfirm = { ScreenUtils.scope.launch { wifiOnlyHolder.element.invoke() } }
        dialog.showSafely(activity.supportFragmentManager)
    }
}
