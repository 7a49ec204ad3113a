package app.player.ui

import kotlin.math.roundToInt

/**
 * A progress report of the page's player (position and duration, in seconds), posted to the UI
 * thread: it keeps the duration, and moves the row's seek bar while the user is not dragging it
 * (the drag clears the controller's playback listener).
 */
class ProgressCallback(
    private val controller: WebPlayerController,
    private val position: Float,
    private val duration: Float,
) : Runnable {
    override fun run() {
        controller.durationSeconds = duration
        if (controller.onPlaybackListener == null) return
        val holder = controller.controllerSync?.holder ?: return
        val seek = holder.controlsBinding.seek
        if (duration > 0f) {
            seek.progress = (seek.max * (position / duration)).roundToInt()
        }
    }
}
