package app.download

import app.adapters.TrackItem
import com.peldevo.web.smart.browser.db.BrowserDB

/**
 * Runs [block] for a segmented download that stopped: with true when the item's row is gone from
 * download_data (deleted meanwhile, as CheckRecordExists tells), so that the block then does nothing.
 */
class ItemTaskCoroutine(private val item: TrackItem, private val block: suspend (Boolean) -> Unit) {
    suspend fun run() = block(BrowserDB.getInstance().downloadDao().findByKey(item.ext, item.mediaId.orEmpty()) == null)
}
