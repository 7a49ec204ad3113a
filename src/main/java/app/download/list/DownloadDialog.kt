package app.download.list

/** The "download added" sheet under the name ObserverHandler casts to. */
typealias DownloadDialog = app.ui.dialog.DownloadDialog
