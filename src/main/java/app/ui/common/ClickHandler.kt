package app.ui.common

import android.view.View
import app.download2.DownloadUtils
import app.ui.dialog.DownloadDialog

/**
 * Click callbacks of the ui dialogs; `kind` picks the action. 18: the play button of
 * [DownloadDialog] closes the sheet and opens the download list.
 */
class ClickHandler(private val owner: Any, private val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        when (kind) {
            18 -> {
                val dialog = owner as DownloadDialog
                val activity = dialog.activity
                dialog.dismissAllowingStateLoss()
                if (activity != null && !activity.isFinishing) {
                    DownloadUtils.openDownloadList(activity, true)
                }
            }
        }
        return Unit
    }
}
