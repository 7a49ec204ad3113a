/*
 * Frees the HlsDownloader slot held in slot by clearing its state and task and lowering
 * activeSlots, then calls downloadSegments again with true as its last argument.
 */
package app.download

import app.adapters.BrowserRecord
import app.adapters.TrackItem
import kotlin.jvm.internal.Ref

suspend fun ResumeTaskAction(hlsDownloader: HlsDownloader, slot: Ref.IntRef, request: BrowserRecord, taskInfo: TrackItem, key: String, savePath: String) {
    hlsDownloader.activeSlots--
    val index = slot.element
    hlsDownloader.slotStates[index] = 0
    hlsDownloader.slotTasks[index] = null
    hlsDownloader.downloadSegments(request, taskInfo, key, savePath, true)
}
