/*
 * Sets up a `YTPlayerWebView` for the embedded player page and registers `PlayerJsBridge` as
 * "Android", so page script can report back. Play and pause are sent as JavaScript calls. The
 * controller's state fields (current and previous state, the playing flag, autoplay, progress) are
 * written by the bridge. `controllerSync` links the controller to a `VideoPlayerHolder` for cover
 * and idle updates.
 */
package app.player.ui

import android.content.pm.ApplicationInfo
import android.net.Uri
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import app.adapters.ControllerSyncTask
import app.requests.PendingRequest
import app.billing.Prefs
import app.webview.WebViewManager
import com.peldevo.web.smart.browser.ui.video.YTPlayerWebView

class WebPlayerController(val webView: YTPlayerWebView) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    val appContext = webView.context
    var pageUri: Uri? = null
    var autoPlayEnabled = true
    var previousState: PlaybackState? = null
    var currentState: PlaybackState? = null
    var wasPlaying = false
    var lastProgress: Float? = null
    var durationSeconds: Float? = null
    var onPlaybackListener: Any? = null
    var needsReload = false
    var pendingPlay = false
    var pendingState: PlaybackState? = null
    val context get() = appContext
    var lifecycleOwner: LifecycleOwner? = null
    var isDestroyed = false
    var pendingRequest: PendingRequest? = null
    var controllerSync: ControllerSyncTask<WebPlayerController, VideoPlayerHolder>? = null

    init {
        // Remote WebView debugging is turned on only for debuggable builds.
        WebView.setWebContentsDebuggingEnabled(
            (webView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
        with(webView.settings) {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            defaultTextEncodingName = "UTF-8"
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            blockNetworkImage = Prefs.getBoolean("BLOCK_NETWORK_IMAGE", false)

            mediaPlaybackRequiresUserGesture = true
            // The second assignment wins, so media can start without a user gesture. The autoplay
            // in `onPlayerReady` relies on this.
            mediaPlaybackRequiresUserGesture = false

            cacheMode = WebSettings.LOAD_DEFAULT

            mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            savePassword = false
            saveFormData = false
            setSupportZoom(true)
            allowContentAccess = true
            allowFileAccess = true
            // Pages loaded from file URLs may not read other files or cross-origin content.
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            useWideViewPort = true
            loadWithOverviewMode = true
            displayZoomControls = false
            builtInZoomControls = true
            // `textZoom` takes a percentage: the stored index, 2 by default, picks a scale that is
            // multiplied by 100. For example, a scale of 1.25 gives 125.
            textZoom = (WebViewManager.TEXT_SCALES[
                Prefs.getInt("KEY_CONFIG_TEXT_SIZE", 2)
            ] * 100).toInt()
            disabledActionModeMenuItems = WebSettings.MENU_ITEM_PROCESS_TEXT
        }
        // The bridge name must match the object that the page script calls.
        webView.addJavascriptInterface(PlayerJsBridge(this), "Android")
    }

    fun pause(callback: (Any?) -> Any?) {
        // Clearing autoplay stops `onPlayerReady` from restarting playback. `play()` does not set
        // it again.
        autoPlayEnabled = false
        webView.evaluateJavascript(
            "javascript:pause()",
            PauseCallback(1, callback)
        )
    }

    fun play(callback: (Any?) -> Any?) {
        webView.evaluateJavascript(
            "javascript:play()",
            PauseCallback(0, callback)
        )
    }
}
