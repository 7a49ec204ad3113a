package app.event

/** Bus event: a download was deleted, so the download list changed. */
class DownloadListChangedEvent
