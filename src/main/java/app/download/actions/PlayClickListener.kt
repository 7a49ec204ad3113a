package app.download.actions

import android.view.View
import app.download.list.AdSheetDialog
import app.download2.DownloadUtils
import app.files.FileTypeUtils
import app.media.MediaItem
import app.player.Navigator

/**
 * Click callbacks of the download sheets; kind 1: the button of [AdSheetDialog] closes it and plays
 * the finished video or audio, or opens the download list for any other file.
 */
class PlayClickListener(private val owner: Any, private val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        when (kind) {
            1 -> {
                val dialog = owner as AdSheetDialog
                val activity = dialog.activity
                dialog.dismissAllowingStateLoss()
                if (activity != null && !activity.isFinishing) {
                    val path = dialog.url
                    val title = dialog.title
                    if (path != null && title != null && FileTypeUtils.getFileType(title) in MediaItem.mediaTypes) {
                        Navigator.openFile(activity, path)
                    } else {
                        DownloadUtils.openDownloadList(activity, true)
                    }
                }
            }
        }
        return Unit
    }
}
