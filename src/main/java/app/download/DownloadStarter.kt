/*
 * Passes the activity, page URL, file name and UrlRule to prepareAndEnqueueDownload on the shared
 * DownloadService.downloadManager.
 */
package app.download

import androidx.appcompat.app.AppCompatActivity
import app.search.filter.UrlRule
import com.peldevo.web.smart.browser.download.DownloadService

class DownloadStarter(
    private val context: AppCompatActivity,
    private val pageUrl: String,
    private val fileName: String,
    private val videoInfo: UrlRule,
) {

    suspend fun start() {
        val mgr = DownloadService.downloadManager
        mgr.prepareAndEnqueueDownload(context, pageUrl, fileName, videoInfo)
    }
}
