package app.analytics3

/** Bus event: the playing time read for a downloaded file at path. */
class DownloadProgressEvent {
    var path: String = ""
    var value: Long = 0L
}
