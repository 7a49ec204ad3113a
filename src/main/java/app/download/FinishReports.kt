package app.download

import app.adapters.TrackItem
import app.download2.DownloadUtils
import kotlin.jvm.internal.Ref

/** A finished HLS download that keeps its playlist: reported as finished. */
class WaitForDownload(private val item: TrackItem) {
    fun run() = DownloadUtils.onDownloadFinished(item.mediaId.orEmpty(), item.dataPath.orEmpty(), item.displayName.orEmpty())
}

/** A finished HLS download, merged and recorded under its final name (oldName is its name before): reported as finished. */
class NotifyFinishedCoroutine(private val item: TrackItem, private val oldName: Ref.ObjectRef<String?>) {
    fun run() = DownloadUtils.onDownloadFinished(item.mediaId.orEmpty(), item.dataPath.orEmpty(), item.displayName.orEmpty())
}
