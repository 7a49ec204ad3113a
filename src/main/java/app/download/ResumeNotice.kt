package app.download

/** A download resumed from its notification: the "downloading" notification is shown again, as for a resume in the list. */
internal fun saveResumedBookmark(fileName: String, url: String) = DownloadNotifications.launchDownloadCoroutine(fileName, url)
