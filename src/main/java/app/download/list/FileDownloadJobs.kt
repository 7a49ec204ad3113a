package app.download.list

import android.content.Context
import app.adapters.TrackItem
import app.download.DeleteDownloadCoroutine
import app.download2.DownloadUtils
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** The launch block that deletes a finished row (runFileDownloadFlow). */
fun FileDownloadLambda(file: TrackItem, activity: DownloadListActivity, completion: Any?): suspend CoroutineScope.() -> Unit =
    { runFileDownloadFlow(file, activity) }

/** The flow body of that delete: removes the row's record and files, then emits the row. */
fun FileDownloadFlow(file: TrackItem, completion: Any?): suspend FlowCollector<Any?>.() -> Unit = {
    DeleteDownloadCoroutine(file.mediaId.orEmpty(), file.dataPath.orEmpty()).run()
    emit(file)
}

/** removeDownloadTask for a row whose url and name may be unset (read as empty). */
fun DownloadUtils.Companion.removeDownloadTask(context: Context, url: String?, fileName: String?, taskId: Int) =
    DownloadUtils.removeDownloadTask(context, url.orEmpty(), fileName.orEmpty(), taskId)
