package app.analytics3

/** Bus event: the progress of one download (url + file name), for the download list and the page's video menu. */
class DownloadInfo(
    val url: String?,
    val fileName: String?,
    val progress: Int,
    val size: Long,
    val speed: String?,
    val paused: Boolean
)
