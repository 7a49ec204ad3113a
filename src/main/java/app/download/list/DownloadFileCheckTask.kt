/*
 * Suspending check for DownloadTipsDialog that runs before a download. It builds the target file
 * from a directory and the name held in the shared Ref, and if that file already exists it only
 * shows the already-downloaded toast. Otherwise it queries the download DAO's database through
 * DbQueryFunction, then switches to the main dispatcher to give the result list, the dialog and
 * the same name reference to FetchContinuation.
 */
package app.download.list

import androidx.room.util.performBlocking

import app.download.db.DbQueryFunction
import common.ToastUtils
import app.webview.VideoSniffer
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import com.peldevo.web.smart.browser.download.DownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref

class DownloadFileCheckTask(private val dialog: DownloadTipsDialog, private val fileName: Ref.ObjectRef<String>) {
    suspend fun run() {
        var downloadPath = ""
        val sourceUrl = VideoSniffer.pageUrlByVideo[dialog.url]
        if (sourceUrl != null) {
            val downloadManager = DownloadService.downloadManager
            val downloadManagerPath = ""
            downloadPath = "$downloadManagerPath/"
        }
        val targetFile = File(downloadPath, this.fileName.element)
        if (targetFile.exists()) {
            ToastUtils.show(R.string.already_downloaded)
        } else {
            val downloadList = Ref.ObjectRef<List<*>>()
            val dao = BrowserDB.getInstance().downloadDao()
            val fileName = this.fileName.element
            val task = DbQueryFunction(
                fileName,
                4
            )
            // Runs the query read-only and outside a transaction, blocking the current thread
            // until the list returns.
            downloadList.element =
                performBlocking(dao.database as BrowserDB_Impl, true, false, task) as List<*>
            withContext(
                Dispatchers.Main, FetchContinuation(downloadList, dialog, this.fileName))
        }
    }
}
