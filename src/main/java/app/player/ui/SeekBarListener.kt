/*
 * Handles seek bar drags for either PlayerViewHolder (mode 0) or VideoPlayerHolder (mode 1), which
 * use the same controls layout. During a drag, each user change turns the bar's progress into
 * milliseconds, shows it in tvSeekPosition and keeps it in pendingSeekPosition.
 * onStartTrackingTouch switches to the dragging style, shows the seek panel with the duration and
 * detaches the holder's playback callback. onStopTrackingTouch restores the style and panels,
 * applies the pending position once and reattaches the callback, so the calls are expected to
 * arrive in start, change, stop order.
 */
package app.player.ui

import android.view.View
import android.widget.SeekBar
import np.NPFog
import kotlin.math.roundToLong

class SeekBarListener : SeekBar.OnSeekBarChangeListener {
    /**
     * Milliseconds chosen by the latest user move; null means there is nothing to apply, and it is
     * cleared once applied.
     */
    var pendingSeekPosition: Long? = null
    val mode: Int
    val holder: MediaViewHolder
    val seekBar: SeekBar

    constructor(holder: PlayerViewHolder) {
        mode = 0
        this.holder = holder
        seekBar = holder.controls.seek
    }

    constructor(holder: VideoPlayerHolder) {
        mode = 1
        this.holder = holder
        seekBar = holder.controlsBinding.seek
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (mode) {
            0 -> {
                // Progress set by code is ignored, so only user drags produce a pending seek.
                if (!fromUser) return
                val playerHolder = holder as PlayerViewHolder
                val seekBarMax = playerHolder.controls.seek.getMax()
                val player = playerHolder.player.player
                val durationMs = if (player == null) 0L else player.duration
                // Progress maps linearly onto the duration: 250 of 1000 over 60,000 ms gives
                // 15,000 ms, and with no player both the duration and the result are 0.
                val calculated = (progress.toFloat() / seekBarMax * durationMs).roundToLong()
                val seekPosition = calculated.coerceAtMost(durationMs)
                playerHolder.controls.tvSeekPosition.setText(MediaViewHolder.formatTime(seekPosition))
                pendingSeekPosition = seekPosition
            }
            else -> {
                if (!fromUser) return
                val webHolder = holder as VideoPlayerHolder
                val seekBarMax = webHolder.controlsBinding.seek.getMax()
                val duration = webHolder.controller.durationSeconds
                // The web controller reports seconds as a nullable Float, treated as 0 when null;
                // 250 of 1000 over 120.0 s gives 30,000 ms.
                val seekPosition = (progress.toFloat() / seekBarMax * (duration ?: 0.0f) * 1000).roundToLong()
                webHolder.controlsBinding.tvSeekPosition.setText(MediaViewHolder.formatTime(seekPosition))
                pendingSeekPosition = seekPosition
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (mode) {
            0 -> {
                seekBar.setProgressDrawable(this.seekBar.context.getDrawable(NPFog.d(2101357864)))
                seekBar.setThumb(this.seekBar.context.getDrawable(NPFog.d(2101357861)))
                val playerHolder = holder as PlayerViewHolder
                playerHolder.controls.layoutInfo.setVisibility(View.GONE)
                playerHolder.controls.layoutActions.setVisibility(View.GONE)
                playerHolder.controls.seekPanel.setVisibility(View.VISIBLE)
                val player = playerHolder.player.player
                val duration = if (player == null) 0L else player.duration
                playerHolder.controls.tvDuration.setText(MediaViewHolder.formatTime(duration))
                // Cleared here and restored at the end of onStopTrackingTouch, so the controller
                // has no callback attached during the drag.
                playerHolder.player.activityRef = null
            }
            else -> {
                seekBar.setProgressDrawable(this.seekBar.context.getDrawable(NPFog.d(2101357864)))
                seekBar.setThumb(this.seekBar.context.getDrawable(NPFog.d(2101357861)))
                val webHolder = holder as VideoPlayerHolder
                webHolder.controlsBinding.layoutInfo.setVisibility(View.GONE)
                webHolder.controlsBinding.layoutActions.setVisibility(View.GONE)
                webHolder.controlsBinding.seekPanel.setVisibility(View.VISIBLE)
                val duration = webHolder.controller.durationSeconds
                webHolder.controlsBinding.tvDuration.setText(
                    MediaViewHolder.formatTime(((duration ?: 0.0f) * 1000).roundToLong())
                )
                webHolder.controller.onPlaybackListener = null
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (mode) {
            0 -> {
                val playerHolder = holder as PlayerViewHolder
                MediaViewHolder.refreshSeekBarStyle(playerHolder)
                playerHolder.controls.layoutInfo.setVisibility(View.VISIBLE)
                playerHolder.controls.layoutActions.setVisibility(View.VISIBLE)
                playerHolder.controls.seekPanel.setVisibility(View.GONE)
                pendingSeekPosition?.let {
                    val controller = playerHolder.player
                    val player = controller.player
                    // With no player, or while it still needs preparing, the position goes into
                    // savedPosition instead of being applied with seekTo.
                    if (player == null || controller.needsPrepare) {
                        controller.savedPosition = it
                    } else {
                        player.seekTo(it)
                    }
                    pendingSeekPosition = null
                }
                playerHolder.player.activityRef = playerHolder.playerCallback
            }
            else -> {
                val webHolder = holder as VideoPlayerHolder
                MediaViewHolder.refreshSeekBarStyle(webHolder)
                webHolder.controlsBinding.layoutInfo.setVisibility(View.VISIBLE)
                webHolder.controlsBinding.layoutActions.setVisibility(View.VISIBLE)
                webHolder.controlsBinding.seekPanel.setVisibility(View.GONE)
                pendingSeekPosition?.let {
                    val controller = webHolder.controller
                    // The web player takes seconds, so 30,000 ms becomes seekTo(30.0), run as
                    // JavaScript in the controller's WebView.
                    val seconds: Float = it / 1000.0f
                    val script = "javascript:seekTo($seconds)"
                    controller.webView.evaluateJavascript(script, null)
                    pendingSeekPosition = null
                }
                webHolder.controller.onPlaybackListener = webHolder.progressCallback
            }
        }
    }
}
