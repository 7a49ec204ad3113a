package app.ui.dialog

/** The download progress sheet (observer kind 6 registers on it): DownloadDialog. */
typealias ProgressSheetDialog = DownloadDialog
