package app.analytics3

/** Bus event: a download ended (finished, cancelled or failed) for url under the file name. */
class DownloadCompleteEvent(val url: String?, val name: String?)
