/*
 * Supplies two deferred actions for a VideoPlayerHolder, chosen by caseId: case 0 builds the
 * holder's web player controller, and any other case sets isReady and asks for the cover to show.
 */
package app.player.ui

import app.adapters.ControllerSyncTask
import app.ui.binding.VideoPlayerBinding

class LazyInitLambda(
    @JvmField val caseId: Int,
    @JvmField val owner: VideoPlayerHolder
) : Function0<Any> {
    override fun invoke(): Any = when (caseId) {
        0 -> {
            val view = owner
            val webView = (view.binding as VideoPlayerBinding).webview
            val controller = WebPlayerController(webView)
            controller.lifecycleOwner = view
            controller.controllerSync = ControllerSyncTask(view, controller, false)
            controller
        }
        else -> {
            val view = owner
            view.isReady = true
            // postValue can be called from any thread, and showCover observers receive true once
            // the main thread handles it.
            view.showCover.postValue(true)
            Unit
        }
    }
}
