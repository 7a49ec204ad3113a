/*
 * Binds a media3 PlayerView inside the given layout to a PlayHelper and drives playback from the
 * host lifecycle. The constructor registers the holder as an observer when the context is a
 * LifecycleOwner. It then sets up the controller and title-bar fades and the seek buttons, creates
 * the helper with the shared cookie store, and calls loadMedia. ON_PAUSE stores playWhenReady and
 * pauses, and ON_START replays that state after a delay. releasePlayer saves progress for local
 * files and detaches the controller listener.
 */
package com.peldevo.web.smart.browser.file

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import com.peldevo.web.smart.browser.R
import common.AppScope
import kotlinx.coroutines.launch
import playerstate.PlayerStateUtil
import java.io.File
import java.net.CookieHandler
import kotlin.math.min

@UnstableApi
class VideoPlayViewHolder(
    private val context: Context,
    view: ConstraintLayout,
) : LifecycleEventObserver {
    private val rootView: View = view

    var videoPath: String? = null //本地视频/网络视频

    var playWhenReady = false
    /**
     * Snapshot of playWhenReady taken at ON_PAUSE. Null means no snapshot is waiting, and the
     * delayed ON_START block consumes it and resets it to null.
     */
    private var savedPlayWhenReady = null as Boolean?//pause,记录status，resume之前恢复播放时使用

    private val showAnimation: ValueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
    private val hideAnimation: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
    private lateinit var playerView: PlayerView
    private var titleBar: View? = null
    private var playerController: PlayerControlView? = null
    private lateinit var playHelper: PlayHelper

    var openActivityRef: VideoActivityCallback? = null
    var owner: VideoPlayerHost? = null

    var prevObserver: VideoActivityCallback? = null
    var nextObserver: VideoActivityCallback? = null

    init {
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        }

        val visibilityListener = PlaybackListener(this)

        // showAnimation takes the alpha of the controller and title bar from 1 to 0, then clears
        // the root background when it finishes.
        showAnimation.addUpdateListener {
            val factor = it.animatedValue as Float

            playerController?.alpha = factor //透明度：1-->0
            titleBar?.alpha = factor
        }
        showAnimation.doOnEnd {
            rootView.setBackgroundColor(Color.TRANSPARENT)
        }

        // The reverse fade from 0 to 1, which puts the controller_bg drawable back on the root
        // when it ends.
        hideAnimation.addUpdateListener {
            val factor = it.animatedValue as Float

            playerController?.alpha = factor //透明度：0-->1
            titleBar?.alpha = factor
        }
        hideAnimation.doOnEnd {
            rootView.setBackgroundResource(R.drawable.controller_bg)
        }

        playerView = view.findViewById(R.id.view_exoplayer)
        // A timeout of 0 stops the controller from auto-hiding, so the fades above control its
        // visibility.
        playerView.setControllerShowTimeoutMs(0)

        titleBar = view.findViewById(R.id.bg_title)
        playerController =
            playerView.findViewById(androidx.media3.ui.R.id.exo_controller)

        // The ?. call skips seek buttons missing from the layout. Clicks reach playHelper, which
        // is assigned later in this init before any click can be delivered.
        playerView.findViewById<View>(R.id.exo_rew2)?.setOnClickListener {
            playHelper.seekToPrev()
        }
        playerView.findViewById<View>(R.id.exo_ffwd2)?.setOnClickListener {
            playHelper.seekToNext()
        }

        // This is the only assignment of playHelper, so the block always runs here. It must come
        // before loadMedia and before any lifecycle callback, or they would touch an uninitialized
        // lateinit.
        if (!this::playHelper.isInitialized) {
            val helper = PlayHelper()
            playHelper = helper
            helper.listener = visibilityListener
            helper.reset()
            // all players share one cookie store
            if (CookieHandler.getDefault() != PlayHelper.cookieManager) {
                CookieHandler.setDefault(PlayHelper.cookieManager)
            }
            helper.context = context
            helper.playerView = playerView
            playerView.requestFocus()
        }

        // videoPath is still null during construction, so this call returns at once.
        loadMedia(null)

        playerView.setControllerVisibilityListener(ControllerVisibilityHandler(this))
    }

    // duration still unknown: reload the media shortly
    fun scheduleRetryIfUnset() {
        // A missing player counts as unset too. Each call posts one reload after 500 ms, with no
        // start position.
        if ((playHelper.player?.duration ?: C.TIME_UNSET) == C.TIME_UNSET) {
            playerView.postDelayed({
                loadMedia(
                    null
                )
            }, 500)
        }
    }

    fun releasePlayer() {
        openActivityRef?.let { ref ->
            val activity = ref.activity
            // Progress is stored only when the activity's videoPath names an existing local file,
            // so http URLs never reach this check's body.
            if (File(activity.videoPath).exists()) {
                val position = playHelper.player?.currentPosition ?: 0L
                val duration = playHelper.player?.duration?.takeIf { it != C.TIME_UNSET } ?: 0L
                // Clamped to the duration, and an unknown duration becomes 0. For example,
                // position 12000 with TIME_UNSET saves progress 0 and duration 0.
                val progress = min(position, duration)
                val viewModel = activity.viewModel
                val path = activity.videoPath
                AppScope.launch {
                    viewModel.savePlayProgress(path, progress, duration)
                }
            }
        }
        // Detaches the ControllerVisibilityHandler that holds this holder.
        playerView.setControllerVisibilityListener(null as PlayerView.ControllerVisibilityListener?)
    }

    fun isPlaying(): Boolean {
        return PlayerStateUtil.isPlaying(playerView.player)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                playerView.postDelayed({
                    // Calls playPause only if the saved flag was true. The flag is then cleared,
                    // so a later ON_START does nothing without a new pause.
                    savedPlayWhenReady?.takeIf { it }?.let {
                        playHelper.playPause()
                    }
                    savedPlayWhenReady = null
                }, 450)
            }

            Lifecycle.Event.ON_RESUME -> {
                playerView.postDelayed({ playHelper.onResume() }, 500)
            }

            Lifecycle.Event.ON_PAUSE -> {
                savedPlayWhenReady = playWhenReady
                playHelper.onPause()
            }

            Lifecycle.Event.ON_STOP -> {
                playHelper.onStop()
            }

            Lifecycle.Event.ON_DESTROY -> {
                playHelper.onStop()
            }

            else -> {}
        }
    }

    /**
     * h is handed to PlayHelper as the start position, and every call inside this class passes
     * null.
     */
    fun loadMedia(h: Long?) {
        if (videoPath.isNullOrEmpty()) return
        val mediaItem = runCatching {
            // Any string starting with http, including https, is parsed as a URI, and anything
            // else is treated as a local path. A failure is printed and leaves nothing prepared.
            if (videoPath!!.startsWith("http")) {
                videoPath!!.toUri()
            } else {
                File(videoPath!!).toUri()
            }
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()
        if (mediaItem != null) {
            playHelper.uri = mediaItem
            playHelper.startPosition = h
            playHelper.prepare()
        }
        playerController?.postDelayed({
        }, 800)
    }
}
