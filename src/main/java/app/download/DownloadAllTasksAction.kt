/*
 * Starts a download for each item whose tag holds a URL and then posts one DownloadRecord naming
 * the first started file. Each name comes from UniqueFileNameResolver on the IO dispatcher, and
 * every call in the batch shares the same usedFileNames set.
 */
package app.download

import com.jeremyliao.liveeventbus.LiveEventBus

import app.analytics3.DownloadRecord
import app.billing.BitmapUtils
import app.core.AdUtils
import app.download2.DownloadUtils
import app.search.filter.UrlRule
import com.peldevo.web.smart.browser.download.DownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Starts a download for every item that has a URL and announces the first one. */
suspend fun DownloadAllTasksAction(taskItems: ArrayList<UrlRule>) {
    var firstFileName = ""
    var firstUrl = ""
    val usedFileNames = HashSet<String>()

    taskItems.forEach { item ->
        val url = item.tag
        if (url != null) {
            item.isPrivate = false
            item.retryCount = 2

            // The name falls back from id to path to fileName to a name taken from the URL; an
            // empty id or path is skipped, but fileName is only checked for null.
            val baseName = item.id.takeIf { !it.isNullOrEmpty() }
                ?: item.path.takeIf { !it.isNullOrEmpty() }
                ?: item.fileName
                ?: BitmapUtils.fileNameFromUrl(url)
            val fileName = withContext(Dispatchers.IO) {
                UniqueFileNameResolver(
                    baseName,
                    url,
                    usedFileNames
                ).resolve()
            }

            var targetItem = item
            // When the item has filters, the one at startIndex is downloaded in its place, under
            // the name resolved from the item.
            if(!item.filters.isNullOrEmpty()) {
                targetItem = item.filters!![item.startIndex]
            }

            // Only the first item that has a URL fills these, so the record names that item.
            if (firstFileName.isEmpty()) {
                firstFileName = fileName
                firstUrl = url
            }

            DownloadUtils.startDownloadTask(fileName, url, targetItem, true)
        }
    }

    if(taskItems.size > 0) {
        LiveEventBus.get<Any>(DownloadRecord::class.java.name).post(
            DownloadRecord(firstFileName, firstUrl)
        )
    }
}
