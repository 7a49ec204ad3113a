/*
 * Handles a tap on one entry of a download row's popup. The entry at the given position is matched
 * by its text resource id, and the matching branch acts on the row's TrackItem with the activity
 * as context. An entry whose text id matches none of the three branches does nothing.
 */
package app.ui.menu

import app.adapters.TrackItem
import app.download.list.RenameCallback
import app.download.list.RenameDialogFragment
import app.download2.DownloadUtils
import app.player.MediaScanner
import app.ui.popup.ListItem
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The more-menu of a download row (kind 1): the first entry renames the file, the second shares it,
 * or downloads it again when the file is gone.
 */
class ItemMenuAction(
    private val items: List<ListItem>,
    private val activity: DownloadListActivity,
    private val item: TrackItem,
    private val kind: Int,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // position indexes items, so it must fall within the list the popup was built from; a
        // position out of range throws.
        when (items[position].textRes) {
            R.string.pg -> {
                // The Ref lets RenameCallback read or replace the path. It starts as the current
                // path, which is empty when dataPath is null.
                val nameRef = Ref.ObjectRef<String>()
                nameRef.element = item.dataPath.orEmpty()
                val dialog = RenameDialogFragment()
                // For example, a dataPath of /d/clip.mp4 prefills the dialog with clip.
                dialog.setEditArgs(File(item.dataPath.orEmpty()).nameWithoutExtension, RenameCallback(activity, item.category.orEmpty(), item, nameRef))
                dialog.showSafely(activity.supportFragmentManager)
            }
            R.string.hg -> MediaScanner.shareFiles(activity, listOf(item.displayName.orEmpty()))
            R.string.bmq -> DownloadUtils.enqueueDownload(activity, item.dataPath.orEmpty(), item.mediaId.orEmpty())
        }
    }
}
