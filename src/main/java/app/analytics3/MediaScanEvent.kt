package app.analytics3

/** Bus event: the media index was scanned again. */
class MediaScanEvent
