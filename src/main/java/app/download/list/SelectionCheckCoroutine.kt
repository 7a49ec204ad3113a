package app.download.list

import app.adapters.TrackItem
import app.download.DownloadNotifications
import app.download2.DownloadUtils
import app.refs.ResultHolder
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The confirm of "delete all" in the download list: each download row's task, record and files go,
 * the list drops the row, and result counts the rows removed.
 */
fun SelectionCheckCoroutine(items: List<Any>, result: ResultHolder, activity: DownloadListActivity, completion: Any?): suspend CoroutineScope.() -> Unit = {
    for (item in ArrayList(items)) {
        if (item is TrackItem) {
            DownloadNotifications.cancelNotification(item.ext)
            DownloadUtils.removeDownloadTask(activity, item.mediaId, item.dataPath, item.ext)
            CollectTabsFlow(activity.viewModel, item).invoke(this)
            result.element++
        }
    }
}
