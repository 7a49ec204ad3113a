/*
 * Reacts to Media3 player callbacks for a VideoPlayerController2 holder and pushes the results
 * into the VideoOpenActivity reached through the holder's listeners. Play and pause changes pass a
 * gate built from the holder's pausedPlaying and wasPlaying and the view's restorePlayState before
 * they reach the activity. Track changes and every start of playback toggle the audio-only cover
 * and the container background. When playback ends, the next entry of the active list is loaded,
 * and device volume changes trigger the holder's duration retry.
 */
package app.player

import android.view.View

import androidx.media3.common.Player
import androidx.media3.common.Tracks

import com.peldevo.web.smart.browser.file.GesturePlayerView
import com.peldevo.web.smart.browser.file.VideoOpenActivity

class PlayerEventListener(val holder: VideoPlayerController2) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val p = holder.pausedPlaying
        val restorePlayState = (holder.playerView as? GesturePlayerView)?.restorePlayState
        holder.isPlaying
        // pausedPlaying counts as a request to stay paused only when it is exactly true; null and
        // false both let the change through, while a true restorePlayState on a GesturePlayerView
        // blocks it the same way.
        val isContinuePlay = p != true
        val isToPlaying = restorePlayState != true && isContinuePlay
        // Comparing with wasPlaying makes the activity see each start or stop once; a second false
        // after a pause finds wasPlaying already false and is skipped.
        if ((isPlaying || holder.isPlaying) && isToPlaying && holder.wasPlaying != isPlaying) {
            holder.wasPlaying = isPlaying
            holder.isPlaying
            holder.activityListener?.let { listener ->
                val activity = listener.u as VideoOpenActivity
                if (isPlaying && activity.videoPlayViewHolder.playHelper.hasOnlyAudioTracks()) {
                    activity.binding.audioOnlyCover.visibility = View.VISIBLE
                    activity.binding.playerContainer.setBackgroundResource(2131231505)
                }
                activity.isVideoPlaying = isPlaying
                if (isPlaying) {
                    activity.onPlaybackStarted()
                } else {
                    activity.onPlaybackPaused(false)
                }
            }
        }
        // Runs outside the gate above, so the cover and background are refreshed on every start of
        // playback, even one the gate suppressed.
        holder.activityListener?.let { listener ->
            if (isPlaying) {
                val activity = listener.u as VideoOpenActivity
                if (activity.videoPlayViewHolder.playHelper.hasOnlyAudioTracks()) {
                    activity.binding.audioOnlyCover.visibility = View.VISIBLE
                    activity.binding.playerContainer.setBackgroundResource(2131231505)
                } else {
                    activity.binding.audioOnlyCover.visibility = View.GONE
                    activity.binding.playerContainer.setBackgroundResource(2131100538)
                }
            }
        }
        if (isPlaying) {
            // Starting playback clears the stay-paused marker so later pauses and starts are
            // forwarded again.
            holder.pausedPlaying = null
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        holder.showListener?.let { listener ->
            val helper = holder.playHelper
            val activity = listener.u as VideoOpenActivity
            // Unlike the playing path, the background is changed only for audio-only media; a
            // video track hides the cover but keeps whatever background is already set.
            if (helper.hasOnlyAudioTracks()) {
                activity.binding.audioOnlyCover.visibility = View.VISIBLE
                activity.binding.playerContainer.setBackgroundResource(2131231505)
            } else {
                activity.binding.audioOnlyCover.visibility = View.GONE
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            holder.hideListener?.let { listener ->
                val activity = listener.u as VideoOpenActivity
                // Moves on to the item after the current one once playback has ended
                val list = (if (activity.playlistMode) activity.viewModel.playlist.value
                else activity.viewModel.mediaList.value) ?: emptyList()
                // index stays -1 when the current path is not in the list, so the increment below
                // selects the first item; in a three-item list with the current item at index 2,
                // index becomes 3, getOrNull returns null and nothing new is played.
                var index = -1
                for ((i, item) in list.withIndex()) {
                    if (item.path == activity.videoPath) {
                        index = i
                        break
                    }
                }
                var nextPath: String? = null
                if (list.size > index) {
                    index++
                    nextPath = list.getOrNull(index)?.path
                }
                // Without a next item, videoPath stays unchanged and playback remains stopped at
                // its end.
                if (nextPath != null) {
                    activity.videoPath = nextPath
                    activity.playCurrent()
                }
            }
        }
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        holder.playerView.run {
            removeCallbacks(ViewTaskRunnable(holder, 4))
        }
        holder.retryIfNoDuration()
    }
}
