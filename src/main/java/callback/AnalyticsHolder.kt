package callback

import app.media.MediaItem
import app.player.MediaScanner
import app.task2.DispatchTask
import app.ui.popup.ListItem
import com.peldevo.web.smart.browser.ui.file.FileCategoryActivity

/**
 * The file category screen's row menu (delete, share, in [items] order; kind 2), like the storage page's
 * FileMenuListener: the file of [item] is deleted (with its row; the screen reloads on the delete event) or shared.
 */
class AnalyticsHolder(
    private val items: List<ListItem>,
    private val activity: FileCategoryActivity,
    private val item: MediaItem,
    private val kind: Int
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        when (position) {
            0 -> DispatchTask(activity, item, null, 5).invoke()
            else -> MediaScanner.shareFiles(activity, listOf(item.path))
        }
    }
}
