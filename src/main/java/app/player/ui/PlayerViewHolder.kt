/*
 * Short-video holder that plays an item's link in a media3 PlayerView through a lazily created
 * VideoPlayerController, with SeekBarListener handling the seek bar. bind attaches the controller
 * callback and the seek listener, and startPlayback points the controller at the link. Pause and
 * resume use the remembered resumeOnShow value. onBecomeVisible releases the player and resets the
 * flags.
 */
package app.player.ui

import com.peldevo.web.smart.browser.R

import android.view.View

import androidx.viewbinding.ViewBindings

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import app.analytics3.Analytics
import app.download.list.ActionRunner
import app.player.VideoPlayerController
import app.ui.binding.PlayerItemBinding
import app.ui.binding.VideoControlsBinding
import np.NPFog
import d1.s_2 as PlayerStateCallback

/**
 * Short-video item that plays its link in a [PlayerView].
 */
class PlayerViewHolder private constructor(binding: PlayerItemBinding) : MediaViewHolder(binding) {
    val controls: VideoControlsBinding = binding.ctrl
    val playerView: PlayerView = binding.player
    val playerCallback = PlayerStateCallback(this, 8)
    /**
     * Created on first access from ActionRunner(this, 16), and the same instance is used for the
     * holder's lifetime.
     */
    val player: VideoPlayerController by lazy {
        ActionRunner(this, 16).invoke() as VideoPlayerController
    }

    constructor(parent: ViewGroup) : this(inflatePlayerBinding(parent))

    init {
        // The view's built-in controller is switched off; the controls binding is used instead.
        playerView.setUseController(false)
    }

    override fun binding(): VideoControlsBinding =
        controls

    override fun bind(item: Any?) {
        item as ShortItemState
        super.bindItem(item)
        player.activityRef = playerCallback
        controls.seek.setOnSeekBarChangeListener(SeekBarListener(this))
    }

    override fun pausePlayback() {
        item
        // Remembers whether playback was running or still loading when paused; resumePlayback
        // resumes only when this is true and stays paused if it is false or still null.
        resumeOnShow = (playing.value as Boolean) || (loading.value as Boolean)
        player.pause()
    }

    override fun startPlayback() {
        val item = item ?: return
        val linkPath = item.entity.linkPath
        if (linkPath.isNullOrEmpty()) return

        val uri = Uri.parse(linkPath)
        uri.toString()

        var ctrl = player
        // A new link marks the controller for preparation and resets its resume point; the same
        // link leaves both untouched.
        if (uri != ctrl.mediaUri) {
            ctrl.needsPrepare = true
            ctrl.resetResume()
        }

        ctrl.playWhenReady = true
        ctrl.mediaUri = uri

        // Logged once per visible cycle, since onBecomeVisible sets firstPlay back to true.
        if (firstPlay) {
            firstPlay = false
            Analytics.logEvent2("short_play")
        }

        player.prepare()
    }

    override fun resumePlayback() {
        item
        player.pause()
        if (resumeOnShow != true) {
            player.pause()
        } else {
            player.resume()
        }
    }

    override fun onBecomeVisible() {
        firstPlay = true
        player.release()
        showCover.value = true
        paused.value = false
        updateSeekBarStyle(true)
    }

    override fun togglePlayback() {
        // While loading, a tap calls startPlayback only when the item's link differs from the URI
        // already set; otherwise the tap does nothing.
        if (loading.value as Boolean) {
            val targetUri: Uri? = item?.entity?.linkPath
                ?.takeIf { it.isNotEmpty() }
                ?.let { Uri.parse(it) }

            if (player.mediaUri != targetUri) startPlayback()
            return
        }
        paused.value = true
        if (playing.value as Boolean) player.pause()
        else player.resume()
    }

    companion object {
        /**
         * Finds both required child views by ID and throws a NullPointerException naming the first
         * one absent, checking control_panel before video_view.
         */
        private fun inflatePlayerBinding(parent: ViewGroup): PlayerItemBinding {
            val view = LayoutInflater.from(parent.context)
                .inflate(NPFog.d(2101684645), parent, false)

            val controlsView = ViewBindings.findChildViewById<View>(view, R.id.control_panel)
            if (controlsView != null) {
                val controlBinding = VideoControlsBinding.bind(controlsView)
                val playerView = ViewBindings.findChildViewById<View>(view, R.id.video_view) as PlayerView?

                if (playerView != null) {
                    return PlayerItemBinding(
                        view as ConstraintLayout,
                        controlBinding,
                        playerView
                    )
                }
            }

            val missingId = view.resources.getResourceName(
                if (controlsView != null) R.id.video_view else R.id.control_panel
            )
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }

    var resumeOnShow: Boolean? = null
}
