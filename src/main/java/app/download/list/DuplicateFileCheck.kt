/*
 * Suspend block that checks a chosen download name before it is used. If a file with that name
 * already exists in the lookup directory, a toast is shown and nothing else happens. Otherwise it
 * queries the download table through performBlocking with the name, then switches to the main
 * thread, where DuplicateResultHandler gets the query result, the dialog and the name.
 */
package app.download.list

import androidx.room.util.performBlocking

import app.download.db.DbQueryFunction
import common.ToastUtils
import app.webview.VideoSniffer
import com.peldevo.web.smart.browser.db.BrowserDB
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DuplicateFileCheck(
    val dialog: DownloadInfoDialog,
    val entry: Ref.ObjectRef<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val str: String
        val str2 = VideoSniffer.pageUrlByVideo[dialog.posterUrl] as String?
        // files kept under a folder are looked up below the root prefix
        str = if (str2 != null) { StringBuilder().append("").append('/').toString() } else { "" }
        if (File(str, entry.element).exists()) {
            ToastUtils.show(2131887408)
            return
        }
        val objectRef = Ref.ObjectRef<List<*>>()
        val dao = BrowserDB.getInstance().downloadDao()
        objectRef.element = performBlocking(dao.database, true, false, DbQueryFunction(entry.element, 4)) as List<*>
        withContext(Dispatchers.Main, DuplicateResultHandler(objectRef, dialog, entry))
    }
}
