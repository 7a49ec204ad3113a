/*
 * Plays a short video inside a web view for one list cell. The controller is created lazily on
 * first access and then reused. startPlayback points it at the item's link and either loads a
 * template page carrying the video ID or asks the already-loaded page to play. Pause, resume,
 * toggle and onBecomeVisible drive it from the playing, loading, paused and showCover state of
 * MediaViewHolder. pausePlayback records in liked whether playback was active, and resumePlayback
 * reads that flag back to choose between play and pause.
 */
package app.player.ui

import android.view.View

import androidx.viewbinding.ViewBindings

import app.voice.VoiceActionHandler as BoundAction
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics3.Analytics
import app.search.MiscQuery as PlayerCallback
import app.ui.binding.VideoControlsBinding
import app.ui.binding.VideoPlayerBinding
import com.peldevo.web.smart.browser.ui.video.YTPlayerWebView
import app.download.ControllerVisibilityListener
import java.io.BufferedReader
import java.io.InputStreamReader
import np.NPFog
import app.file.category.FunctionWrapper as FunctionObserver

/**
 * 视频播放 ViewHolder
 */
class VideoPlayerHolder(
    parent: ViewGroup
) : MediaViewHolder(inflatePlayerBinding(parent)) {

    @JvmField
    var liked: Boolean? = null

    /**
     * Points into the player binding's included controls and is what the binding() override
     * returns.
     */
    @JvmField
    val controlsBinding: VideoControlsBinding = (binding as VideoPlayerBinding).ctrl

    @JvmField
    var isReady = true

    @JvmField
    val progressCallback = ControllerVisibilityListener(this, 9)

    /**
     * Built by LazyInitLambda case 0 on first read, so the web view is wrapped only once per
     * holder.
     */
    @JvmField
    val controllerHolder: Lazy<Any> = lazy(LazyInitLambda(0, this))

    val controller: WebPlayerController
        get() = controllerHolder.value as WebPlayerController

    /**
     * The detach listener runs LazyInitLambda case 1 each time the web view leaves its window.
     */
    init {
        (binding as VideoPlayerBinding).webview.backgroundPlaybackEnabled = true
        // 窗口分离时重置状态并显示封面
        (binding as VideoPlayerBinding).webview.onDetachedWindowListener = { LazyInitLambda(1, this)() }
    }

    override fun bind(data: Any?) {
        val item = data as ShortItemState
        super.bindItem(item)

        // A fresh observer is registered on showCover at each bind, with this holder as owner.
        showCover.observe(this, FunctionObserver(BoundAction(this, 14)))

        // Reading controller here creates it on the first bind if nothing else has yet.
        controller.onPlaybackListener = progressCallback

        controlsBinding.seek.setOnSeekBarChangeListener(SeekBarListener(this))
    }

    override fun onRecycled() {
        isReady = true
        super.onRecycled()
    }

    override fun pausePlayback() {
        item
        liked = playing.value as Boolean || loading.value as Boolean // true ： play  ；   false ：pause
        controller.pause(MultiActionLambda(1))
    }

    override fun startPlayback() {
        val item: ShortItemState? = item
        // Without a bound item, or with a null or empty link, the controller is left unchanged.
        val item1: ShortItemState = item ?: return

        val linkPath = item1.entity.linkPath
        if (linkPath.isNullOrEmpty()) return
        val uri: Uri = Uri.parse(linkPath)

        uri.toString()
        // 替换新的播放链接
        val player = controller
        // Only a new link forces a page reload; starting the same link again reuses the loaded
        // page.
        if (uri != player.pageUri) {
            player.needsReload = true
        }
        player.pendingPlay = true
        player.pendingState = null
        player.pageUri = uri

        // 事件统计
        if (firstPlay) {
            // onBecomeVisible sets firstPlay again, so the event fires on the first start after
            // each time the cell becomes visible.
            firstPlay = false
            Analytics.event("short_play")
        }

        val player1 = controller
        val pageUri = player1.pageUri
        if (pageUri != null) {
            // needsReload is true when the link changed above, or when it was already set before
            // this call.
            if (player1.needsReload) {
                // 用模板页面加载视频，填入视频 ID
                val stream = player1.context.resources.assets.open("video_template.html")
                val html = BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use {
                    // The video ID is the link's last path segment: a path ending in /abc123 fills
                    // {{videoId}} with abc123, and a link with no path segments gives the text
                    // "null".
                    it.readText().replace("{{videoId}}", pageUri.lastPathSegment.toString(), false)
                }
                // The base URL sets the origin the inline page runs under and resolves its
                // relative references.
                player1.webView.loadDataWithBaseURL("https://www.youtube.com/assets", html, "text/html", "utf-8", null)
                pageUri.toString()
                // Cleared so that the next start with the same link calls play instead of
                // reloading the page.
                player1.needsReload = false
            } else {
                player1.play(BoundAction(pageUri, 17))
            }
        }
    }

    override fun resumePlayback() {
        item
        // liked holds whether playback was active at the last pause; null or false resumes into a
        // paused state.
        if (liked != true) {
            controller.pause(PlayerCallback(28))
        } else {
            controller.play(PlayerCallback(29))
        }
    }

    override fun togglePlayback() {
        // While loading, a toggle only restarts playback if the item's link differs from the
        // controller's page; otherwise the tap has no effect.
        if (loading.value as Boolean) {
            val linkPath: String? = item?.entity?.linkPath
            var uri: Uri? = null
            if (!linkPath.isNullOrEmpty()) {
                uri = Uri.parse(linkPath)
            }

            if (controller.pageUri != uri) {
                startPlayback()
            }
            return
        }
        paused.value = true
        if (playing.value as Boolean) {
            pausePlayback()
        } else {
            controller.play(MultiActionLambda(2))
        }
    }

    override fun binding(): VideoControlsBinding {
        return controlsBinding
    }

    override fun onBecomeVisible() {
        // Arms the short_play event again, then pauses the player and shows the cover until
        // playback restarts.
        firstPlay = true

        controller.pause(MultiActionLambda(0))
        showCover.value = true
        paused.value = false
        updateSeekBarStyle(true)
    }

    companion object {

        @JvmField
        val TAG: Int = 0

        init {
            VideoPlayerHolder::class.java.simpleName
        }

        private fun inflatePlayerBinding(parent: ViewGroup): VideoPlayerBinding {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(NPFog.d(2101684644), parent, false)
            // id tracks the current lookup so the exception names the first missing child, checked
            // in order: controls, then cover, then web view.
            var id = 2131362655
            val ctrlView = ViewBindings.findChildViewById<View>(view, 2131362655)
            if (ctrlView != null) {
                val ctrl = VideoControlsBinding.bind(ctrlView)
                id = 2131363408
                val coverView = ViewBindings.findChildViewById<View>(view, 2131363408)
                if (coverView != null) {
                    id = 2131364364
                    val webview = ViewBindings.findChildViewById<View>(view, 2131364364) as YTPlayerWebView?
                    if (webview != null) {
                        return VideoPlayerBinding(view as ConstraintLayout, ctrl, coverView, webview)
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
