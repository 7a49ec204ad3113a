package app.player.ui

import app.player.VideoPlayerController
import media.MediaTimeline
import media.PlayerListener
import media.TrackInfo

class PlayerEventListener(
    val holder: PlayerViewHolder,
    val player: VideoPlayerController
) : PlayerListener {
    override fun onTimelineChanged(timeline: MediaTimeline, reason: Int) {}

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Counts as playing only while the player also wants to play.
        val playing = isPlaying && player.playWhenReady
        if (isPlaying && holder.showCover.value as Boolean)
            holder.showCover.k(false)
        val currentPlaying = holder.playing.value as Boolean
        if (currentPlaying != playing) {
            if (playing) holder.playing.k(true)
            else if (!player.playWhenReady)
                holder.playing.k(false)
        }
    }

    override fun onTracksChanged(tracks: TrackInfo) {
        tracks.groups.isEmpty()
    }

    override fun onPlayWhenReadyChanged(playbackState: Int, playWhenReady: Boolean) {}

    override fun onPlaybackStateChanged(playbackState: Int) {
        // States below 3 count as loading, and state 4 also clears playing.
        holder.loading.k(playbackState < 3)
        if (playbackState == 4 && (holder.playing.value as Boolean))
            holder.playing.k(false)
    }

    override fun onRenderedFirstFrame() {
        holder.showCover.k(false)
    }
}
