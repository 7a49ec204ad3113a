package app.download2

/** The bus event posted, under its class name, when a download of fileName is being prepared. */
class DownloadPrepareCoroutine(val fileName: String)
