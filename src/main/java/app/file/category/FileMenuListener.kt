package app.file.category

import android.app.Activity
import app.files.FileUtils
import app.media.MediaItem
import app.player.MediaScanner
import app.ui.popup.ListItem
import java.io.File
import kotlin.jvm.internal.Ref

/** The storage page's row menu (delete, share, in [items] order): the file of [item] is deleted (and the page reloaded) or shared. */
class FileMenuListener(
    private val items: List<ListItem>,
    private val activity: Ref.ObjectRef<Activity>,
    private val item: MediaItem,
    private val fragment: StorageFragment
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.pendingState?.dismiss()
        when (position) {
            0 -> {
                FileUtils.deleteFile(File(item.path))
                fragment.getViewModel().load(true)
            }
            else -> activity.element?.let { MediaScanner.shareFiles(it, listOf(item.path)) }
        }
    }
}
