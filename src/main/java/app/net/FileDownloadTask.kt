package app.net

/** The Facebook SDK's file download task (a model file to a local file, then its callback). */
typealias FileDownloadTask = com.facebook.appevents.internal.FileDownloadTask
