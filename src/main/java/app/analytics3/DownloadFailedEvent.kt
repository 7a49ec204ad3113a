package app.analytics3

/** Bus event: a download failed. */
class DownloadFailedEvent
