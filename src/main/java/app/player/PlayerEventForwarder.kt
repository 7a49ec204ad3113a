package app.player

import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.source.BehindLiveWindowException
import app.locale.LanguageManager

// Слушатель событий плеера VideoPlayerController.
class PlayerEventForwarder( private val owner: VideoPlayerController) : Player.Listener {

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        val duration = owner.player?.duration
        val hasPendingResume = owner.resumePosition != C.TIME_UNSET || owner.savedPosition != null
        val hasDuration      = duration != null && duration != C.TIME_UNSET

        // Resume is attempted only when a saved or resume position is pending and the player
        // reports a known duration.
        if (hasPendingResume && hasDuration) {
            // Приоритет: savedPosition → resumePosition
            val targetMs = owner.savedPosition?.also { owner.savedPosition = null }
                ?: owner.resumePosition.takeIf { it != C.TIME_UNSET }

            // A position within 200 ms of the end is not resumed: with a target of 1000 and a
            // duration of 1150, nothing is sought; with a duration of 1300, playback seeks to 1000.
            if (targetMs != null && targetMs + 200 < duration!!)
                owner.player?.seekTo(targetMs)
            if (owner.pendingResume) {
                owner.player?.playWhenReady = false
            }
            owner.resetResume()            // resetResume ПОСЛЕ чтения позиции
        }
        // Progress is refreshed only when the duration is known.
        if (hasDuration) VideoPlayerController.updateProgress(owner)
    }

    override fun onTracksChanged(tracks: Tracks) {
        // With no player, no preference is applied.
        val player = owner.player ?: return

        // Применяем сохранённые предпочтения к выбору дорожек
        // Built from the current parameters plus the stored language key, and passed back on every
        // tracks event.
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setPreferredTextLanguage(LanguageManager.loadLanguageKey())
            .build()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Таймер скрытия контроллера ставится при воспроизведении и снимается при паузе
        if (isPlaying) {
            // The hide runnable is posted 200 ms after play starts. Pausing removes it and
            // refreshes progress.
            owner.hideControllerRunnable?.let { owner.playerView.postDelayed(it, 200L) }
        } else {
            owner.playerView.removeCallbacks(owner.hideControllerRunnable)
            VideoPlayerController.updateProgress(owner)
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        owner.playWhenReady = playWhenReady
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason     : Int
    ) {
        // The position is saved on this event only while needsPrepare is set.
        if (owner.needsPrepare) {
            owner.savePosition()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Set on every error, before any recovery, so later position events save the position.
        owner.needsPrepare = true
        run {
            // The cause chain is walked only for a source error. A stream that fell behind its live
            // window resets resume and prepares again, which skips savePosition and the controller.
            if ((error as? ExoPlaybackException)?.type == ExoPlaybackException.TYPE_SOURCE) {
                // Ищем в цепочке причин ошибку, после которой плеер можно подготовить заново
                var cause = error.cause
                while (cause != null) {
                    if (cause is BehindLiveWindowException) {
                        owner.resetResume()
                        owner.prepare()
                        return@run
                    }
                    cause = cause.cause
                }
            }
            owner.savePosition()
            owner.playerView.showController()
        }
    }

    override fun onRenderedFirstFrame() {
        VideoPlayerController.updateProgress(owner)
    }

}
