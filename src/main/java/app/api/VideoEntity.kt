package app.api

/** A video shown as a row of its own (VideoItem): title, link, size and duration labels, and thumbnail. */
class VideoEntity(
    val title: String?,
    val url: String?,
    val size: String?,
    val duration: String?,
    val thumbnail: String?
)
