package app.analytics3

/** Bus event: a download the download dialog shows changed; its class name keys the event on LiveEventBus. */
class DownloadEvent
