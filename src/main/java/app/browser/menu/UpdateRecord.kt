package app.browser.menu

import app.adapters.TrackItem
import app.billing.showToast
import app.download.DownloadNotifications
import app.download2.DownloadUtils
import app.net.NetworkState
import app.search.filter.UrlRule
import com.peldevo.web.smart.browser.R

/**
 * The detect list's pause/resume icon, once the row's download record is found (ViewClickListener
 * kind 1), as the download list's progress button does: a stopped or failed download (level 3 or
 * 9) is queued again, a running one is paused.
 */
fun updateRecord(item: TrackItem, info: UrlRule, adapter: VideoInfoAdapter, holder: VideoItemHolder, fragment: DetectDialog) {
    val activity = fragment.activity ?: return
    val taskId = item.mediaId
    if (taskId.isNullOrEmpty()) return
    if (item.level == 3 || item.level == 9) {
        if (item.level == 9 && !NetworkState.isAvailable()) {
            showToast(activity, R.string.a5k)
            return
        }
        item.level = 0
        adapter.notifyItemChanged(holder.layoutPosition)
        DownloadUtils.enqueueDownload(activity, item.dataPath.orEmpty(), taskId, info)
        DownloadNotifications.launchDownloadCoroutine(item.dataPath.orEmpty(), taskId)
    } else {
        DownloadUtils.flushTaskById(item.ext)
    }
}
