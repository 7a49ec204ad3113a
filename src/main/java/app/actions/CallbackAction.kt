package app.actions

import androidx.fragment.app.FragmentActivity
import app.download.list.AdSheetDialog
import app.state.DialogFlags

/**
 * What a screen runs once it is resumed; kind 1: a video or audio download has finished, and the
 * download sheet shows it (filePath, fileName) unless the sheet is already up.
 */
class CallbackAction(
    private val filePath: String,
    private val fileName: String,
    private val activity: Any,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                val host = activity as FragmentActivity
                if (DialogFlags.downloadSheetShowing || host.isFinishing || host.isDestroyed) return
                DialogFlags.downloadSheetShowing = true
                val sheet = AdSheetDialog()
                sheet.url = filePath
                sheet.title = fileName
                sheet.showSafely(host.supportFragmentManager)
            }
        }
    }
}
