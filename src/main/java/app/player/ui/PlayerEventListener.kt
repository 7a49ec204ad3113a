/*
 * Mirrors player events into a PlayerViewHolder's flags. The cover is hidden once playback starts
 * or the first frame renders, loading follows the playback state, and playing follows whether the
 * player is both playing and set to play when ready.
 */
package app.player.ui

import app.player.VideoPlayerController
import androidx.media3.common.Timeline as MediaTimeline
import androidx.media3.common.Player.Listener as PlayerListener
import androidx.media3.common.Tracks as TrackInfo

class PlayerEventListener(
    val holder: PlayerViewHolder,
    val player: VideoPlayerController
) : PlayerListener {
    override fun onTimelineChanged(timeline: MediaTimeline, reason: Int) {}

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val playing = isPlaying && player.playWhenReady
        if (isPlaying && holder.showCover.value as Boolean)
            holder.showCover.value = false
        val currentPlaying = holder.playing.value as Boolean
        if (currentPlaying != playing) {
            if (playing) holder.playing.value = true
            else if (!player.playWhenReady)
                holder.playing.value = false
        }
    }

    override fun onTracksChanged(tracks: TrackInfo) {
        tracks.groups.isEmpty()
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, playbackState: Int) {}

    override fun onPlaybackStateChanged(playbackState: Int) {
        // States 1 and 2 (idle, buffering) count as loading and 3 and 4 (ready, ended) do not;
        // reaching 4 also clears playing.
        holder.loading.value = playbackState < 3
        if (playbackState == 4 && (holder.playing.value as Boolean))
            holder.playing.value = false
    }

    override fun onRenderedFirstFrame() {
        holder.showCover.value = false
    }
}
