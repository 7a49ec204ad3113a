/*
 * Handles a delete request for one video row. It takes the tag of the item at the holder's layout
 * position and builds a File from the given name. If that file exists, it shows a toast and stops.
 * Otherwise it loads the matching download records through performBlocking, then switches to
 * Dispatchers.Main and passes them to deleteRecords.
 */
package app.browser.menu

import androidx.room.util.performBlocking
import app.download.db.DbQueryFunction
import common.ToastUtils
import app.webview.VideoSniffer
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import app.search.filter.UrlRule as VideoInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteVideo(adapter: VideoInfoAdapter, holder: VideoItemHolder, fileName: String) {
    // The item at layoutPosition must be a VideoInfo; any other item type makes this cast throw.
    val resourceTag = (adapter.items[holder.layoutPosition] as VideoInfo).tag
    var downloadFolder = ""
    if (VideoSniffer.pageUrlByVideo[resourceTag] != null) {
        downloadFolder = "/"
    }

    val vid = File(downloadFolder, fileName)
    if (vid.exists()) {
        ToastUtils.show(R.string.coroutine_scope_provider_impl)
        return
    }
    val dao = BrowserDB.getInstance().downloadDao()
    val info = performBlocking(
        dao.database,
        true,
        false,
        DbQueryFunction(fileName, 4)
    ) as List<*>?
    withContext(Dispatchers.Main) {
        deleteRecords(info, holder, fileName)
    }

}
