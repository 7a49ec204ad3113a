/*
 * Runs one deferred player task chosen by taskId: 0 hides the controller, 1 resumes and 2 prepares
 * playback when the view is shown and then pauses again if pausedPlaying is false, and 3 or any
 * other id calls retryIfNoDuration.
 */
package app.player

class ViewTaskRunnable (val holder: VideoPlayerController2,
                        val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                holder.playerView.hideController()
            }
            1 -> {
                if (holder.playerView.isShown) {
                    holder.playHelper.resume()
                }
                if (holder.pausedPlaying==false) {
                    holder.playHelper.pause()
                }
            }
            2 -> {
                if (holder.playerView.isShown) {
                    holder.playHelper.prepare()
                }
                if (holder.pausedPlaying==false) {
                    holder.playHelper.pause()
                }
            }
            3 -> {
                holder.retryIfNoDuration()
            }
            else -> {
                holder.retryIfNoDuration()
            }
        }
    }
}
