package app.event

/** Bus event: a download stopped before its end and is kept as paused. */
class DownloadPausedEvent(val url: String, val name: String)
