/*
 * Builds and owns one browser WebView. The constructor makes the chrome client, a web client
 * sharing a ScriptAssetLoader, and the view, then configureWebView applies settings, listeners and
 * the JavaScript interface. setCacheEnabled switches between normal and private caching, and
 * attachToContainer moves the view, with its tagged companion view, into a new container.
 */
package app.webview

import app.web.WebSourceAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.text.TextUtils
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.children
import app.billing.Prefs
import app.billing.ScreenUtils
import app.handler.WebViewHandler
import app.player.PlayerController
import app.settings.GestureTouchListener
import com.peldevo.web.smart.browser.BaseApplication
import homelist.LongClickHandler

@Suppress("DEPRECATION")
class WebViewManager(context: Context) {

    var isInitialized: Boolean = false

    /** Set when the current tab is closed, so that the next TabManager.saveCurrentTab saves nothing for it. */
    var settingsApplied: Boolean = false

    /** The browser tab's presenter; downloads and scrolls of the page are handed to it. */
    var listener: WebSourceAdapter? = null
    var exoPlayer: PlayerController? = null

    /**
     * Bound to the main looper, so its messages are handled on the UI thread.
     */
    val handler: WebViewHandler = WebViewHandler(this, Looper.getMainLooper(), 5)
    val chromeClient: BrowserChromeClient
    val webClient: VideoWebViewClient

    var webView: WebView? = null
        private set

    init {
        // Lazy local delegate, first read when the web client is built on the next lines.
        val loader by lazy { ScriptAssetLoader(webView) }

        chromeClient = BrowserChromeClient()
        webClient = VideoWebViewClient(loader)
        // If the WebView cannot be built, webView stays null, and setCacheEnabled,
        // configureWebView and attachToContainer then do nothing.
        try {
            val view = WebView(context)
            webView = view
            configureWebView()
            view.setBackgroundColor(Color.TRANSPARENT)
        } catch (e: Throwable) {
            // Ignore
        }
    }

    companion object {
        @JvmField
        var globalFlag: Boolean = false

        /**
         * Eleven scales, so a valid index runs from 0 to 10.
         */
        @JvmField
        val textZoomScales: Array<Float> =
            arrayOf(0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f, 1.6f, 1.7f, 1.8f)

        /** The text zoom scales under the name the page screens read them by. */
        @JvmField
        val TEXT_SCALES: Array<Float> = textZoomScales

        /** The tutorial flag (globalFlag) under the name the tutorial popup sets it by. */
        var initialized: Boolean
            get() = globalFlag
            set(value) {
                globalFlag = value
            }
    }

    /**
     * Used only when the view's own settings give no user agent; falls back to the http.agent
     * system property if the default cannot be read.
     */
    private fun getUserAgentString(): String {
        val userAgentString =
            try {
                WebSettings.getDefaultUserAgent(BaseApplication.app)
            } catch (e: Exception) {
                System.getProperty("http.agent")
            }
        return userAgentString.replace("; wv", "")
    }

    fun setCacheEnabled(enabled: Boolean) {
        // The cache is cleared on every call, whichever mode is chosen.
        webView?.clearCache(true)

        // The chrome client is told as well, so it can act on private mode.
        chromeClient.isPrivateMode = enabled

        // True means private mode: no database and no cache. False restores the database and the
        // default cache mode; DOM storage stays on either way.
        webView?.settings?.let { settings ->
            if (!enabled) {
                settings.databaseEnabled = true
                settings.cacheMode = WebSettings.LOAD_DEFAULT
            } else {
                settings.databaseEnabled = false
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
            }
            settings.domStorageEnabled = true
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView() {
        // A null view, left by a failed constructor, makes this a no-op.
        val webView = webView ?: return

        // Any exception stops the remaining steps and is swallowed, leaving the view partly
        // configured.
        kotlin.runCatching {
            webView.settings?.run {
                WebView.setWebContentsDebuggingEnabled(false)

                javaScriptEnabled = true

                javaScriptCanOpenWindowsAutomatically = true

                defaultTextEncodingName = "UTF-8"
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

                blockNetworkImage = Prefs.getBoolean("BLOCK_NETWORK_IMAGE", false)

                mediaPlaybackRequiresUserGesture = true

                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

                setSavePassword(false)
                setSaveFormData(false)

                // This resolves to this class's setCacheEnabled, so the view starts out of private
                // mode with the cache cleared.
                setCacheEnabled(false)

                setSupportZoom(true)
                setAllowContentAccess(true)
                setAllowFileAccess(true)
                setAllowFileAccessFromFileURLs(false)
                setAllowUniversalAccessFromFileURLs(false)

                useWideViewPort = true
                loadWithOverviewMode = true
                displayZoomControls = false
                builtInZoomControls = true

                // The stored index picks a scale; the default 2 gives 1.0, so textZoom is 100, and
                // index 4 gives 1.2, so textZoom is 120.
                textZoom = (textZoomScales[Prefs.getInt("KEY_CONFIG_TEXT_SIZE", 2)] * 100).toInt()

                disabledActionModeMenuItems = WebSettings.MENU_ITEM_WEB_SEARCH
            }

            // The "; wv" token is removed from the view's current agent, and getUserAgentString is
            // used only when that agent is null.
            val userAgent =
                webView.settings?.userAgentString?.replace("; wv", "") ?: getUserAgentString()
            webView.settings.userAgentString = userAgent

            if (!TextUtils.isEmpty(userAgent)) {
                Prefs.putString(userAgent, "KEY_WEBVIEW_AGENT")
            }

            // Downloads started by the page are passed through DownloadForwarder, which holds this
            // manager.
            webView.setDownloadListener(DownloadForwarder(this))

            webView.webViewClient = webClient
            webView.webChromeClient = chromeClient
            webView.setOnLongClickListener(LongClickHandler(1, this, webView))

            webView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES

            webView.isHorizontalScrollBarEnabled = false
            webView.isScrollbarFadingEnabled = true
            webView.isSaveEnabled = true

            webView.isFocusableInTouchMode = true
            webView.isFocusable = true

            webView.isAnimationCacheEnabled = false
            webView.isAlwaysDrawnWithCacheEnabled = false
            webView.isDrawingCacheEnabled = true

            webView.overScrollMode = View.OVER_SCROLL_NEVER
            webView.setNetworkAvailable(true)
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

            webView.setInitialScale(0)

            // Page script reaches PageJsInterface under the name JsInterface.
            webView.addJavascriptInterface(PageJsInterface(this), "JsInterface")

            webView.setFindListener(BidSession(this))

            // Touches are fed to a gesture detector whose callbacks go to ScrollListener.
            val detector = GestureDetector(webView.context, ScrollListener(this, webView))
            webView.setOnTouchListener(GestureTouchListener(detector, 1))
        }
    }

    fun attachToContainer(bindViewGroup: FrameLayout) {
        // Any failure while moving views is swallowed, which can leave the web view out of both
        // containers.
        kotlin.runCatching {
            // The sibling view with this id is moved along with the web view
            var companionView: View? = null

            // 从当前父容器移除
            webView?.parent?.let { parent ->
                if (parent is ViewGroup) {
                    parent.removeView(webView)

                    // Only the old parent is searched, after the web view has left it, and only
                    // the first child with id 1311001 is taken.
                    for (child in parent.children) {
                        if (child.id == 1311001) {
                            child.visibility = View.GONE
                            parent.removeView(child)
                            companionView = child
                            break
                        }
                    }
                }
            }

            // 添加到新容器
            webView?.let { webView ->
                val layoutParams =
                    webView.layoutParams
                        ?: ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        )
                // Width and height are forced to fill the container even when the view already had
                // layout params.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                bindViewGroup.addView(webView, layoutParams)

                // The companion view is added after the web view, so the FrameLayout draws it on
                // top; it keeps the GONE visibility set when it was detached.
                companionView?.let { view ->
                    val viewLayoutParams =
                        ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        )
                    // The 59 dp bottom margin leaves that strip of the container uncovered by the
                    // companion view.
                    viewLayoutParams.bottomMargin = ScreenUtils.dpToPx(59)
                    bindViewGroup.addView(view, viewLayoutParams)
                }
            }
        }
    }
}
