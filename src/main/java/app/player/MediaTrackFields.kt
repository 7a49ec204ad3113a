package app.player

import app.adapters.DownloadDao
import app.adapters.LocalMedia
import app.adapters.MediaTrack
import app.adapters.TrackItem

/** The playlist sheet's rows: the downloaded videos (TrackItem) and the local files (LocalMedia). */
typealias Playlist = MediaTrack
typealias Folder = MediaTrack

/** The file a track plays: a local file's data path, a download's file path (kept in displayName). */
fun MediaTrack.getDataPath(): String? = when (this) {
    is LocalMedia -> dataPath
    is TrackItem -> displayName
    else -> null
}

val MediaTrack.path: String? get() = getDataPath()

/** The last played position: a local file's playedAt, a download's updatedAt. */
fun MediaTrack.getPlayedAt(): Long = when (this) {
    is LocalMedia -> playedAt
    is TrackItem -> updatedAt
    else -> 0L
}

fun MediaTrack.setDuration(duration: Long?) = setDuration(duration!!)

fun TrackItem.getDisplayName(): String? = displayName

fun TrackItem.setUpdatedAt(updatedAt: Long) {
    this.updatedAt = updatedAt
}

fun DownloadDao.update(item: TrackItem) = updateItem(item)

/** The progress views of a short-video row's controls, under the names the player uses. */
val app.ui.binding.VideoControlsBinding.seekBar: android.widget.SeekBar get() = seek
val app.ui.binding.VideoControlsBinding.positionText: android.widget.TextView get() = tvSeekPosition
val app.ui.binding.VideoControlsBinding.durationText: android.widget.TextView get() = tvDuration
