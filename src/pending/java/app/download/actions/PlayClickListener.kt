package app.download.actions

import android.view.View
import app.download.list.AdSheetDialog
import app.download2.DownloadUtils

/** Click callbacks of the download sheets; kind 1: the play button of [AdSheetDialog] closes it and opens the download list. */
class PlayClickListener(private val owner: Any, private val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        when (kind) {
            1 -> {
                val dialog = owner as AdSheetDialog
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
