/*
 * Owns one ExoPlayer for a PlayerView. attach stores the context and view and installs a shared
 * cookie manager, prepare lazily builds the player and loads mediaUri as HLS or progressive media,
 * and pause, resume and release drive it afterwards. needsPrepare links createPlayer to prepare so
 * that a fresh player gets its media source before it plays. Playback that has reached or nearly
 * reached its end restarts from zero on prepare and resume, and release keeps the position in
 * resumePosition unless the end was reached.
 */
package app.player

import android.content.Context
import android.net.Uri
import android.view.View

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.ui.PlayerView

import com.peldevo.web.smart.browser.BaseApplication

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

import kotlin.math.roundToInt

import media.AppDataSourceFactory
import ui.PlayerPanel
import app.player.ui.MediaViewHolder.Companion.formatTime
import util.removeUrlParams

class VideoPlayerController {

    lateinit var context: Context
    lateinit var playerView: PlayerView
    var mediaUri: Uri? = null
    var player: ExoPlayer? = null

    /**
     * Set by createPlayer and cleared by prepare, so the media source is built once per player
     * instance.
     */
    var needsPrepare = false
    var pendingResume = false
    var resumePosition = C.TIME_UNSET
    var playWhenReady = true
    var savedPosition: Long? = null

    var hideControllerRunnable: Runnable? = null
    var activityRef: d1.s_2? = null
    /**
     * Inside the lambda, this is the controller, so the runnable refreshes this controller's
     * progress.
     */
    val restartRunnable = Runnable { updateProgress(this) }

    companion object {
        /**
         * attach installs this single instance as the process-wide CookieHandler, so
         * HttpURLConnection-based loads share its cookies, accepted only from the server that set
         * them.
         */
        val cookieManager = CookieManager().apply {
            setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }

        fun updateProgress(controller: VideoPlayerController) {
            val player = controller.player ?: return
            val position = player.currentPosition
            val duration = player.duration

            controller.activityRef?.apply {
                val binding = (u as PlayerPanel).controls
                binding.seekBar.max.let {
                    // Maps position onto the bar's scale: with max 1000, a position of 30000 ms
                    // and a duration of 120000 ms, progress becomes 250.
                    binding.seekBar.progress = (it * (position.toFloat() / duration)).roundToInt()
                }
                binding.positionText.text = formatTime(position)
                binding.durationText.text = formatTime(duration)
            }
        }

        fun isNearEnd(player: ExoPlayer): Boolean {
            val state = player.playbackState
            // Counts the last 200 ms as finished: with a 60000 ms duration, a position of 59850 ms
            // is near the end.
            return state == Player.STATE_ENDED || (player.duration != C.TIME_UNSET && player.currentPosition >= player.duration - 200)
        }
    }


    /**
     * Constant bitrate seeking lets progressive files without a seek table still seek, with byte
     * offsets estimated from the bitrate.
     */
    val extractorsFactory = DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)

    fun resetResume() {
        pendingResume = false
        resumePosition = C.TIME_UNSET
    }

    fun attach(context: Context, exoPlayerView: PlayerView) {
        // The identity check installs the shared manager once and leaves it untouched on later
        // attaches.
        if (CookieHandler.getDefault() !== cookieManager) {
            CookieHandler.setDefault(cookieManager)
        }
        this.context = context
        this.playerView = exoPlayerView
        playerView.requestFocus()
    }

    fun prepare() {
        val uri = mediaUri ?: return
        val player = this.player ?: createPlayer()
        if (needsPrepare) {
            needsPrepare = false
            val upstreamDataSourceFactory = AppDataSourceFactory(context, 7)
            // HLS playlists get their own media source, everything else is loaded progressively
            val mediaSource = if (uri.toString().removeUrlParams().endsWith("m3u8")) {
                HlsMediaSource.Factory(upstreamDataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
            } else {
                ProgressiveMediaSource.Factory(upstreamDataSourceFactory, extractorsFactory)
                    .createMediaSource(MediaItem.fromUri(uri))
            }
            player.setMediaSource(mediaSource)
            player.prepare()
            playerView.videoSurfaceView?.visibility = View.VISIBLE
        }

        // Restarting from zero here means that preparing an ended item plays it again instead of
        // stopping at once.
        val isNearEnd = isNearEnd(player)
        if (isNearEnd) {
            resetResume()
            player.seekTo(0)
        }

        player.playWhenReady = this.playWhenReady
    }

    private fun createPlayer(): ExoPlayer {
        val renderersFactory = DefaultRenderersFactory(BaseApplication.app)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
        val player = ExoPlayer.Builder(context, renderersFactory).build()
        this.player = player

        player.addListener(eventListener)
        // Adding ownListener as well keeps the controller's own callbacks after a screen replaces
        // eventListener; when both are the same object it is added once.
        if (eventListener !== ownListener) player.addListener(ownListener)
        playerView.player = player
        needsPrepare = true
        return player
    }

    fun hasOnlyAudioTracks(): Boolean {
        // Returns true when every track with a known MIME type is audio/ or application/, so audio
        // plus metadata tracks still counts; any video/ or text/ type returns false, and a player
        // with no tracks returns true.
        val player = player ?: return false
        val trackGroups = player.currentTrackGroups

        for (i in 0 until trackGroups.length) {
            val trackGroup = trackGroups.get(i)
            for (j in 0 until trackGroup.length) {
                val format = trackGroup.getFormat(j).sampleMimeType
                if (format != null &&
                    !format.startsWith("audio/") &&
                    !format.startsWith("application/")
                ) {
                    return false
                }
            }
        }
        return true
    }

    fun pause() {
        // With a stored resume position above zero, the pause is only recorded in pendingResume
        // and the player keeps playing.
        if (resumePosition > 0L) {
            pendingResume = true
        } else {
            player?.pause()
        }
    }

    fun resume() {
        // A missing or unprepared player goes through prepare, which starts playback through
        // playWhenReady rather than play().
        if (player == null || needsPrepare) {
            prepare()
        } else {
            playerView.useController
            player?.run {
                val isNearEnd = isNearEnd(this)
                if (isNearEnd) {
                    resetResume()
                    seekTo(0)
                }
                play()
            }
        }
    }

    fun release() {
        if (mediaUri == null || player == null) return

        playerView.removeCallbacks(restartRunnable)
        // A finished item keeps its earlier resumePosition instead of saving the end position.
        if (player?.run { isNearEnd(this) } != true) {
            savePosition()
        }

        player?.release()
        player = null
        playerView.player = null
    }


    fun savePosition() {
        player?.run {
            player?.clearVideoSurface()
            // Records the current position, whether the player is playing or paused.
            resumePosition = player?.currentPosition ?: C.TIME_UNSET
        }
    }

    /**
     * createPlayer reads this when it builds a player, so replacing it affects only players
     * created afterwards.
     */
    var eventListener: Player.Listener = PlayerEventForwarder(this)

    /** The controller's own listener, which stays on the player when a screen sets its eventListener. */
    val ownListener: Player.Listener = eventListener
}
