package callback

import app.files.FileUtils
import app.media.MediaItem
import app.player.MediaScanner
import app.ui.popup.ListItem
import com.peldevo.web.smart.browser.ui.file.FileCategoryActivity
import java.io.File

/**
 * The file category screen's row menu (delete, share, in [items] order; kind 2), like the storage page's
 * FileMenuListener: the file of [item] is deleted (and the list loaded again) or shared.
 */
class AnalyticsHolder(
    private val items: List<ListItem>,
    private val activity: FileCategoryActivity,
    private val item: MediaItem,
    private val kind: Int
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        when (position) {
            0 -> {
                FileUtils.deleteFile(File(item.path))
                activity.onAfterCreate()
            }
            else -> MediaScanner.shareFiles(activity, listOf(item.path))
        }
    }
}
