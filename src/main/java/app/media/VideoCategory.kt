/*
 * Holds video extensions, m3u8 playlists included; MediaItem.mediaTypes joins them with audio's.
 */
package app.media

/** Extensions of video files. */
object VideoCategory {
    @JvmField
    val extensions: Set<String> = setOf("mp4", "mkv", "webm", "avi", "mov", "flv", "3gp", "m4v", "ts", "m3u8", "wmv", "mpg", "mpeg", "rmvb")
}
