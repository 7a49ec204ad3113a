/*
 * Receives callbacks from the web player page through the object registered under the name
 * "Android". It copies playback state into the `WebPlayerController` and forwards changes to the
 * view holder linked through `controllerSync`. The WebView calls these methods off the main
 * thread, so progress updates go through `webView.post` and autoplay runs in a main-thread
 * coroutine.
 */
package app.player.ui

import android.webkit.JavascriptInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerJsBridge(val controller: WebPlayerController) {

    @JavascriptInterface
    fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        controller.autoPlayEnabled = playWhenReady
        val sync = controller.controllerSync
        if (sync != null) {
            val holder = sync.holder
            // The holder is written only on a real change, which avoids repeated observer
            // notifications.
            if (holder.playWhenReady.value != playWhenReady) {
                holder.playWhenReady.value = playWhenReady
            }
        }
    }

    @JavascriptInterface
    fun onPlaybackProgress(progress: Float, buffered: Float) {
        // The stored progress is the buffered fraction; the played fraction is passed only to
        // `ProgressCallback`.
        controller.lastProgress = buffered
        controller.webView.post(
            ProgressCallback(controller, progress, buffered)
        )
    }

    @JavascriptInterface
    fun onPlayerError(error: String) {
        controller.controllerSync?.let { error.toString() }
    }

    @JavascriptInterface
    fun onPlayerReady() {
        // The player starts by itself on ready only while autoplay has not been turned off by
        // `pause()`.
        if (controller.autoPlayEnabled) {
            controller.lifecycleOwner?.let { owner ->
                owner.lifecycleScope.launch(Dispatchers.Main) {
                    controller.play {
                    }
                }
            }
        }
        controller.lifecycleOwner.toString()
    }

    @JavascriptInterface
    fun onPlayerStateChange(state: Int) {
        controller.previousState = controller.currentState
        // A code that matches no `PlaybackState` is stored as null.
        val newState = PlaybackState.entries.firstOrNull { it.code == state }
        val playing = controller.wasPlaying
        // A stall keeps the playing flag. For example, PLAYING followed by BUFFERING still counts
        // as playing, so playWhenReady is not toggled.
        val currentPlaying = newState == PlaybackState.PLAYING
                || (controller.previousState == PlaybackState.PLAYING && newState == PlaybackState.BUFFERING)
        controller.wasPlaying = currentPlaying
        controller.currentState = newState

        // Only a change in the playing flag is reported, and any error from it is printed instead
        // of propagated.
        if (playing != currentPlaying) {
            runCatching {
                onPlayWhenReadyChanged(currentPlaying)
            }.getOrElse(Throwable::printStackTrace)
        }

        controller.currentState.toString()
        controller.previousState.toString()

        val sync = controller.controllerSync
        if (sync != null) {
            val syncController = sync.controller
            val code = syncController.currentState?.code
            // A player without a known state counts as idle
            val isIdle = code == null || PlaybackState.idleCodes.contains(code)
            val codeOrNone = code ?: -1
            val holder = sync.holder
            syncController.currentState.toString()
            syncController.previousState.toString()
            // While waiting for playback, the cover is hidden only once PLAYING is reached.
            // Otherwise it is shown exactly when the state is unknown.
            if (holder.waitingForPlay) {
                if (syncController.currentState == PlaybackState.PLAYING) {
                    holder.waitingForPlay = false
                    holder.coverVisible.value = false
                }
            } else {
                holder.viewBinding.root.post(com.applovin.impl.adview.p_2(state, holder))
                holder.coverVisible.value = codeOrNone == -1
            }
            holder.idleState.value = isIdle
        }
    }
}
