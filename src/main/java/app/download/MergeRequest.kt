package app.download

/** A finished HLS download waiting in VideoMerger.mergeQueue: its local playlist and what to call when done. */
class MergeRequest {
    var pathTask: String? = null
    var notConvertMp4: Boolean = false
    var onSuccess: StartDownloadHandler? = null
}
