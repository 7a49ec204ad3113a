package app.browser.menu

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Starts the chosen downloads and closes the dialog (the companion's showCopyrightAndClose), called on the dialog. */
suspend fun DetectDialog.showCopyrightAndClose(activity: FragmentActivity) = DetectDialog.showCopyrightAndClose(this, activity)

/** The companion's refreshVideoList, called on the dialog. */
fun DetectDialog.refreshVideoList() = DetectDialog.refreshVideoList(this)

/** The disclaimer sheet as the copyright check hands it on. */
typealias BaseBottomSheetCdnFragment = app.ui.BottomSheetBindingFragment<*>

/** The disclaimer was accepted: the chosen downloads go on (showCopyrightAndClose). */
fun DetectDialog.DiscDialogAcceptCont(dialog: BaseBottomSheetCdnFragment, activity: FragmentActivity) {
    activity.lifecycleScope.launch { showCopyrightAndClose(activity) }
}
