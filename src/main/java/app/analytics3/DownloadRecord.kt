package app.analytics3

/** Bus event: a download was started for the file name from url. */
class DownloadRecord(val fileName: String, val url: String)
