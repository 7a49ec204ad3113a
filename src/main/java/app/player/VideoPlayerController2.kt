/*
 * Drives a media3 PlayerView inside the video screen by following the screen's lifecycle, pausing
 * on ON_PAUSE and releasing on ON_STOP or ON_DESTROY. The constructor wires the views, seek
 * buttons and show and hide animators, then builds the VideoPlayerController. loadMedia turns
 * mediaPath into a Uri and prepares it; when the Uri changes, it asks for a fresh prepare.
 * saveProgress reads position and duration, clamps them and hands them to a SaveProgressTask on
 * AppScope. Follow-up work runs later as ViewTaskRunnable posts, with the task picked by index.
 */
package app.player

import android.animation.ValueAnimator
import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.C
import androidx.media3.ui.PlayerView
import com.peldevo.web.smart.browser.file.VideoOpenActivity
import common.AppScope
import java.io.File
import kotlin.math.min
import np.NPFog

/**
 * Adds itself as an observer of the screen's lifecycle during construction, so the screen does not
 * have to forward its lifecycle events.
 */
class VideoPlayerController2(context: VideoOpenActivity, view: ConstraintLayout)  : LifecycleEventObserver {

    /**
     * Assigned in init, after the view lookups and before loadMedia.
     */
    lateinit var playHelper: VideoPlayerController
    var activityListener: d1.s_2? = null
    var visibilityListener: f2.e_2? = null

    var showListener: d1.s_2? = null
    var hideListener: d1.s_2? = null

    var wasPlaying = false
    /**
     * Stays null until the first ON_PAUSE, which copies wasPlaying into it.
     */
    var pausedPlaying: Boolean? = null
    lateinit var playerView: PlayerView
    @JvmField
    val loadingView: View?
    var mediaPath: String? = null
    val titleView: View?

    val showAnimation: ValueAnimator =
        ValueAnimator.ofFloat(1f, 0f)
    @JvmField
    val hideAnimation: ValueAnimator =
        ValueAnimator.ofFloat(0f, 1f)

    /** The screen's callbacks, under the names the screen sets them by. */
    var onPlayPrevious: d1.s_2?
        get() = activityListener
        set(value) { activityListener = value }
    /**
     * Each alias is stored under a different field name, e.g. onPlayNext in showListener and
     * onPlayEnd in hideListener.
     */
    var onPlayNext: d1.s_2?
        get() = showListener
        set(value) { showListener = value }
    var onPlayError: f2.e_2?
        get() = visibilityListener
        set(value) { visibilityListener = value }
    var onPlayEnd: d1.s_2?
        get() = hideListener
        set(value) { hideListener = value }

    /** Stops playback as the screen leaves: saves the progress and pauses the player. */
    fun stop() {
        // saveProgress also detaches the controller visibility listener.
        saveProgress()
        playHelper.player?.pause()
    }

    fun retryIfNoDuration() {
        // Duration is TIME_UNSET both with no player and before the media reports a length; either
        // case retries through task 3 after 500 ms.
        if ((playHelper.player?.duration ?: C.TIME_UNSET) == C.TIME_UNSET) {
            playerView.postDelayed(ViewTaskRunnable(this, 3), 500L)
        }
    }

    fun saveProgress() {
        // Nothing is saved unless activityListener is set, because the screen is taken from its u
        // field by cast.
        activityListener?.let { m  ->
            playHelper.let { p->
                val holder = m.u as VideoOpenActivity
                // Skips saving when the file is gone, e.g. after deletion.
                if (File(holder.videoPath).exists()) {
                    val offsetCurrent = p.player?.currentPosition ?: 0L
                    val offsetTotal = p.player?.duration
                        ?.takeIf { it != C.TIME_UNSET } ?: 0L
                    // Keeps the saved position within the duration, e.g. 125000 and 120000 give
                    // 120000; with no player, or before the duration is known, both are 0.
                    val offsetClicked = min(offsetCurrent, offsetTotal)
                    val viewModel = holder.viewModel
                    val videoPath = holder.videoPath
                    // The task gets the values captured above, so playback that continues
                    // afterwards does not change what is saved.
                    qb.H_2.w(
                        AppScope,
                        null,
                        null,
                        SaveProgressTask(viewModel, videoPath, offsetClicked, offsetTotal, null),
                        3
                    )
                }
            }
        }
        // Runs whether or not anything was saved.
        playerView.setControllerVisibilityListener(null as PlayerView.ControllerVisibilityListener?)
    }

    init {
        mediaPath = null
        val eventListener
                = PlayerEventListener(this)
        // A new observer is replayed events up to the current state; ON_START and ON_RESUME only
        // post delayed tasks, so they do not touch playHelper here.
        context.lifecycle.addObserver(this)
        // Index 0 ties these listeners to showAnimation (1 to 0), and index 1 to hideAnimation (0
        // to 1).
        showAnimation.addUpdateListener(TranslationUpdateListener(this, 0))
        showAnimation.addListener(AnimatorCallback(this, 0))
        hideAnimation.addUpdateListener(TranslationUpdateListener(this, 1))
        hideAnimation.addListener(AnimatorCallback(this, 1))
        // This lookup throws if the view is missing; the lookups below allow null.
        playerView = view.requireViewById<PlayerView>(NPFog.d(2101486155))
        // A timeout of 0 stops the controls from hiding on their own.
        playerView.setControllerShowTimeoutMs(0)
        loadingView = view.findViewById(NPFog.d(2101488000))
        titleView  = playerView.findViewById(NPFog.d(2101487620))
        playerView.findViewById<View>(NPFog.d(2101487715))?.setOnClickListener(
            SeekClickListener(
                this,
                0
            )
        )
        playerView.findViewById<View>(NPFog.d(2101487740))?.setOnClickListener(
            SeekClickListener(
                this,
                1
            )
        )
        if (!::playHelper.isInitialized) {
            playHelper = VideoPlayerController()
            playHelper.eventListener = eventListener
            playHelper.attach(context, playerView)
        }
        // mediaPath is null here, so this call returns at the empty check and does nothing.
        loadMedia(null)
        // the listener class serves several callbacks, picked by the index
        val listener = d1.s_2(this, 19)
        playerView.setControllerVisibilityListener(listener)

    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START-> {
                playerView.postDelayed(ViewTaskRunnable(this, 2), 450L)
            }

            Lifecycle.Event.ON_PAUSE -> {
                pausedPlaying = wasPlaying
                playHelper.pause()
            }

            Lifecycle.Event.ON_RESUME -> {
                playerView.postDelayed(ViewTaskRunnable(this, 1), 500L)
            }

            Lifecycle.Event.ON_STOP -> {
                // Runs on both ON_STOP and ON_DESTROY, so one teardown reaches release twice.
                playHelper.release()
            }

            Lifecycle.Event.ON_DESTROY -> {
                playHelper.release()
            }

            else -> {}
        }
    }

    val isPlaying: Boolean
        get() = androidx.media3.common.util.Util.shouldShowPlayButton(playerView.player, true)


    fun loadMedia(startMs: Long?) {
        mediaPath.let { path->
            if (path.isNullOrEmpty()) return@let
            val parsed = try {
                if (path.startsWith("http")) {
                    Uri.parse(mediaPath)
                }else{
                    Uri.fromFile(File(path))
                }
            } catch (e: Throwable) {
                // parsed is then null, so nothing loads, but the title task below is still posted.
                e.printStackTrace()
                null
            }
            parsed?.let { uri  ->
                if (uri != playHelper.mediaUri) {
                    playHelper.needsPrepare = true
                    playHelper.resetResume()
                }
                playHelper.playWhenReady = true
                playHelper.mediaUri = uri
                val player = playHelper.player
                // A prepared player seeks now; otherwise the start waits in savedPosition, e.g.
                // 30000 on a new Uri, and null leaves no start.
                if (player != null && !playHelper.needsPrepare) {
                    if (startMs != null) {
                        player.seekTo(startMs)
                    }
                } else {
                    playHelper.savedPosition = startMs
                }
                playHelper.prepare()
            }
            titleView?.postDelayed(ViewTaskRunnable(this, 0), 800L)
        }
    }
}
