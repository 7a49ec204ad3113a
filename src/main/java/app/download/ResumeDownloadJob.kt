/*
 * Re-enqueues a stored download found by title and URL, then saves a resumed bookmark on the main
 * thread.
 */
package app.download

import app.download2.DownloadUtils
import app.adapters.TrackItem
import app.adapters.BrowserRecord
import app.search.filter.UrlRule
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.download.DownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resumeDownload(url: String, title: String) {
    val resumeItems: List<TrackItem> = BrowserDB.getInstance().downloadDao().findItems(title, url)
    if (resumeItems.size > 0) {
        // Only the first match's category is checked; an m3u8 record rebuilds a UrlRule from its
        // m3u8 source entry, with summary as tag and faviconPath, or an empty string, as note.
        if (resumeItems[0].category == "m3u8") {
            val bookmark: BrowserRecord? =
                BrowserDB.getInstance().m3u8Dao().getSource(url, title)
            val rule = UrlRule().apply {
                this.tag = bookmark?.summary
                this.note = bookmark?.faviconPath ?: ""
            }
            DownloadUtils.enqueueDownload(null, title, url, rule)
        } else {
            DownloadUtils.enqueueDownload(null, title, url)
        }
    }
    // The bookmark is saved even when no stored record was found.
    withContext(Dispatchers.Main) {
        saveResumedBookmark(title, url)
    }
}
