/*
 * Hooks into an Android WebView's navigation, resource and error callbacks. It finds media urls to
 * hand to downloaders, opens non-web links in other apps, shows a connection-error overlay, and
 * rebuilds the browser page when its render process dies. Per-page state lives in the instance.
 * onPageStarted clears the url sets and the shared VideoSniffer state for each real page.
 * onPageFinished reads lastLoadedUrl before overwriting it, so that value is the url of the
 * previous finished load. shouldInterceptRequest runs off the UI thread. It starts coroutines for
 * script injection and request sniffing, then serves the request through the asset loader or falls
 * back to the default behaviour.
 */
package app.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.view.children
import com.peldevo.web.smart.browser.BaseApplication
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.main.MainActivity
import app.files.FileNames
import app.analytics3.UrlRecord
import ads.AdController
import androidx.webkit.WebViewAssetLoader
import app.billing.AdsRegistryUtil
import app.billing.BitmapUtils
import app.billing.ScreenUtils
import app.browser.fragment.VoidCallback
import app.browser.fragment.WebFragment
import app.core.AdUtils
import app.download.HlsDownloader
import app.download.list.ActionRunner
import app.ads3.GsonHolder
import app.tabs2.TabItem
import app.tabs2.TabManager
import app.attribution.GradientRunnable
import app.ui.binding.BrowserBinding
import app.web.WebSourceAdapter
import java.net.URISyntaxException
import java.net.URL
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import np.NPFog
import org.json.JSONObject

/**
 * ScriptAssetLoader is passed, with the WebView and request url, to injectScriptsJob for every
 * request not served from the local asset host.
 */
class VideoWebViewClient constructor(val javaScriptInject: ScriptAssetLoader) : WebViewClient() {
    /**
     * Last url seen by doUpdateVisitedHistory. A history update only triggers url-specific work
     * when its url differs from this value.
     */
    var lastVisitedUrl: String? = null
    /**
     * Host of the page that was showing when the guide video asset was last requested. Written in
     * shouldInterceptRequest.
     */
    var mediaUrl: String? = null
    /**
     * Receiver of page-url and search-action notifications. onPageFinished also treats it as the
     * handle to the fragment and its binding, so it must be set before pages load.
     */
    var uiController: WebSourceAdapter? = null

    companion object {
        @JvmField
        val globalUrls = HashSet<String>()

        // Shows the connection error overlay (view id 1311001) above the WebView for network errors
        @JvmStatic
        fun showErrorOverlay(webView: WebView?, errorCode: Int?, errorDescription: String?) {
            // The codes -2, -8 and -6 are WebViewClient.ERROR_HOST_LOOKUP, ERROR_TIMEOUT and
            // ERROR_CONNECT. Because && binds tighter than ||, a null view with -8 or -6 makes
            // this true. The next check tests for null again, so a null view never reaches the
            // overlay code.
            val isNoInternetError = webView != null && errorCode == -2 || errorCode == -8 || errorCode == -6

            if (webView != null && isNoInternetError) {
                val parentView = webView.parent
                if (parentView is ViewGroup) {

                    // The overlay is found by its fixed id and reused. Repeated errors therefore
                    // update one view instead of stacking new ones, and onPageStarted can find the
                    // same view and hide it.
                    val existingOverlay = parentView.children.firstOrNull { it.id == 1311001 }
                    val overlay = existingOverlay ?: run {
                        val newOverlay = LayoutInflater.from(parentView.context).inflate(R.layout.dialog_connection,null)
                        newOverlay.id = 1311001
                        // -1 for both sizes is MATCH_PARENT, so the overlay covers the whole
                        // parent apart from the bottom margin set below.
                        val layoutParams = ViewGroup.MarginLayoutParams(
                            -1,
                            -1
                        )

                        // Keeps the bottom 59 dp of the parent uncovered. The value is converted
                        // from dp so it is the same physical size on any screen density.
                        val widthPx = ScreenUtils.dpToPx(59)
                        layoutParams.bottomMargin = widthPx
                        parentView.addView(newOverlay,  layoutParams)
                        newOverlay
                    }

                    val retryBtn = overlay.findViewById<View>(NPFog.d(2101486285))
                    // setOnClickListener replaces any earlier listener, so a reused overlay always
                    // retries with the WebView passed in this call.
                    retryBtn?.setOnClickListener { ActionRunner(webView, 20).invoke() }

                    val errText = overlay.findViewById<TextView>(NPFog.d(2101486401))

                    // Shows the description WebView reported for this error. A null description
                    // passes through to setText unchanged.
                    errText?.setText(errorDescription)

                    overlay.visibility = View.VISIBLE
                }
            }
        }

        @JvmStatic
        fun findPlaylists(view: WebView, url: String) {
            // Skipped on the blank page. JSONObject.quote wraps the url in quotes and escapes it,
            // so characters such as quotes or backslashes in the url cannot break the generated
            // JavaScript call. The callback ignores the result.
            if (view.url != "about:blank") {
                view.evaluateJavascript(
                    "javascript:processPageToFindPlayListsOnHighLevelTrigger(" + JSONObject.quote(url) + ");"
                ) { }
            }
        }

        @JvmStatic
        fun handleDeepLink(webView: WebView, url: String): Boolean {
            try {
                // These two schemes are always consumed without launching anything, so the WebView
                // neither loads them nor shows an unknown-scheme error.
                if (url.startsWith("fb://") || url.startsWith("snssdk1180://")) {
                    return true
                }
                if (url.startsWith("intent://")) {
                    try {
                        // Clearing the component and selector and adding BROWSABLE means the
                        // parsed intent can only reach activities that accept browsable links, not
                        // a component named inside the url. The activity is started only when at
                        // least one match exists. The url is consumed either way. A malformed
                        // intent url falls through to the next check.
                        val intent2 = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        intent2.addCategory("android.intent.category.BROWSABLE")
                        intent2.setComponent(null)
                        intent2.setSelector(null)
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val resolveInfos = BaseApplication.getAppContext().packageManager.queryIntentActivities(intent2, 0)
                        if (resolveInfos.size > 0) {
                            BaseApplication.getAppContext().startActivity(intent2)
                        }
                        return true
                    } catch (e2: URISyntaxException) {
                        e2.printStackTrace()
                    }
                }

                // "http" also matches "https", so this branch handles every other scheme, such as
                // mailto: or market:. When the current tab is not a web page, the link is dropped.
                // Otherwise an ACTION_VIEW intent is fired. The result is true even if no app can
                // handle it, so the WebView never tries to load the scheme itself.
                if (!url.startsWith("http")) {
                    val currentFragment = TabManager.currentTab
                    if (currentFragment !is WebFragment) {
                        return true
                    }
                    try {
                        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        BaseApplication.getAppContext().startActivity(intent)
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return true
                    }
                }
            } catch (e6: Exception) {
                e6.printStackTrace()
            }
            // Reached mainly for urls starting with "http". Real http(s) urls return false and
            // load normally. Something like "httpx:foo" passes the prefix test but fails every
            // check here, so its loading is stopped and the url is consumed.
            if (URLUtil.isNetworkUrl(url) || URLUtil.isFileUrl(url) || URLUtil.isAboutUrl(url) || URLUtil.isDataUrl(url) || URLUtil.isJavaScriptUrl(
                    url
                )
            ) {
                return false
            }
            webView.stopLoading()
            return true
        }
    }

    /**
     * Url of the most recent onPageFinished. It is read at the start of the next onPageFinished to
     * tell whether the user came back to the blank page from a real page.
     */
    var lastLoadedUrl:String = ""
    /**
     * Serves requests for the local asset host and is also tried first for every other request in
     * shouldInterceptRequest.
     */
    val resourceLoader: WebViewAssetLoader = TabManager.assetLoader
    /**
     * Stripped paths of media urls already dispatched on the current page. Used for de-duplication
     * and cleared in onPageStarted.
     */
    val visitedUrls = HashSet<String>()
    /**
     * Starts at -1 and becomes null at the first non-blank onPageFinished. This class never sets
     * it back, so that block runs once per client.
     */
    var pageStartTime: Long? = -1L
    /**
     * Cleared in onPageStarted together with visitedUrls.
     */
    val pendingMediaUrls = HashSet<String>()
    val completedMediaUrls = HashSet<String>()
    var pageTitle: String = ""

    /**
     * Sorts an intercepted resource url by matching substrings of the url, the referer, the
     * referer's host or the current page url. Branches are tested in order and the first match
     * wins, so a url matching several rules gets the earlier one. Most branches return true. Some
     * return false when the url is not the wanted media type. Two branches return whatever their
     * resolver returns, which is why the type is Any. Before any page has started, currentUrl is
     * null and the result is false.
     */
    suspend fun shouldProcessMediaUrl(url: String, referer: String?, webView: WebView?, requestHeaders: Map<String, String>?): Any {
        val pageUrl = currentUrl ?: return false
        val host = referer?.let { Uri.parse(it).host }

        return when {
            ((url.contains("fbcdn.net/v/") || url.contains("fbcdn.net/o1/v/")) && url.contains(".mp4?")) -> {
                // Removes anything after '?' from the path so that the same file requested with
                // different query parameters counts once. For example, ".../v/abc.mp4?x=1&y=2"
                // becomes the key "/v/abc.mp4". A url that URL cannot parse is used whole as the
                // key.
                val path = try {
                    val rawPath = URL(url).path
                    if (rawPath.contains("?")) rawPath.substring(0, rawPath.indexOf("?")) else rawPath
                } catch (e: Exception) {
                    url
                }
                // A repeat on the same page still returns true, but nothing is posted again.
                if (visitedUrls.contains(path)) return true
                visitedUrls.add(path)
                webView?.post(DeviceInfo(this, webView, url, 0))
                true
            }
            url.contains("pornone.com/vid") || url.contains("pornone.com") || url.contains("pornone.com/vid") -> {
                webView?.post(DeviceInfo(this, webView, url, 1))
                true
            }
            referer != null && referer.contains("dailymotion.com") -> {
                SniffRule.Dailymotion.handleDailymotion(url, referer, webView)
                true
            }
            referer != null && referer.contains("espn.com") -> {
                SniffRule.Graph.handleEspnGraph(url, referer)
                true
            }
            url.contains("player.vimeo.com") && url.contains("/config") -> {
                VideoResolver.resolve(url, referer)
            }
            url.contains("douyin") && url.contains("video") -> { // 抖音
                SniffRule.TikTokPage.handleTikTok(url, referer, requestHeaders)
            }
            url.contains("tiktok") && url.contains("video") -> {
                SniffRule.TikTokVideo.handleTikTok(url, referer, requestHeaders)
                true
            }
            url.contains("twimg") && url.contains("video") -> {
                XRoute.resolve(url, referer, requestHeaders)
                true
            }
            // Matching on the referer host, not a substring, claims these requests without further
            // work. Media urls from these pages are instead picked up in doUpdateVisitedHistory
            // through UrlRecord.
            host != null && listOf("x.com", "twitter.com").any { host == it } -> { // 推特
                true
            }
            referer != null && referer.contains("ted.com") -> {  // ted
                if (url.contains("m3u8")) {
                    // Only playlist requests are handed to the HLS downloader. Other requests on
                    // those pages are still claimed with true.
                    HlsDownloader.shared.download(url, referer, DownloadAdapter(url, referer, null))
                }
                true
            }
            referer != null && referer.contains("eporner.com") -> { //eporner
                SniffRule.HlsSegment.dispatch(url, referer)
                true
            }
            referer != null && referer.contains("noodlemagazine.com") -> { //noodlemagazine
                true
            }
            referer != null && referer.contains("instagram.com") -> {  // instagram
                true
            }
            (referer != null && referer.contains("xnxx.com")) || url.contains("xnxx.com") || url.contains("xnxx-cdn.com") -> {  //xnxx
                true
            }
            url.contains("xhamster") || url.contains("xhday.com") || pageUrl.contains("xhamster") -> {
                SniffRule.MasterPlaylist.dispatch(url, referer)
                true
            }
            url.contains("xvideos") -> { //xvideos
                true
            }
            referer != null && referer.contains("spankbang") -> { //spankbang
                true
            }
            (referer != null && referer.contains("youjizz.com")) || url.contains("youjizz.com") -> {
                true
            }
            (referer != null && referer.contains("pornhub.com")) || url.contains("pornhub.com") -> {
                // Saves the request headers as JSON, keyed by the referer page. Both the referer
                // and the headers must be present, or nothing is saved and the branch still
                // returns true.
                if (referer != null && requestHeaders != null) {
                    val requestHeadersJson: String = GsonHolder.instance().toJson(requestHeaders)
                    VideoSniffer.saveTitle(referer, requestHeadersJson)
                }
                true
            }
            (referer != null && referer.contains("pornhub.org")) || url.contains("pornhub.org") -> {
                if (referer != null && requestHeaders != null) {
                    val requestHeadersJson = GsonHolder.instance().toJson(requestHeaders)
                    VideoSniffer.saveTitle(referer, requestHeadersJson)
                }
                true
            }
            (referer != null && referer.contains("redtube.com")) || url.contains("redtube.com") -> {  //redtube.com
                true
            }
            (referer != null && referer.contains("tnaflix.com")) || url.contains("tnaflix.com") -> {  //tnaflix.com
                if (url.contains(".mp4?") && webView != null) {
                    webView.post(GradientRunnable(webView, 11))
                }
                true
            }
            (referer != null && referer.contains("teenxy.com")) || url.contains("teenxy.com") -> { //teenxy.com
                // Playlists return false. Only mp4 urls go to the generic sniff rule, and anything
                // else returns false.
                if (url.contains(".m3u8")) {
                    false
                } else if (url.contains(".mp4")) {
                    SniffRule.Generic.dispatch(url, referer)
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    // Per-site check of a resource url (url1) against the page url (url2)
    fun showProcessMediaUrlIsBlockedWebsites(url1:String,url2:String):Boolean{
        when {
            url2.contains("teenxy.com") -> {
                // Decided by the extension of the last path segment. The url's host plays no part.
                val segment = BitmapUtils.lastPathSegment(url1)
                val ext = FileNames.extensionOf(segment)
                if (ext == "m3u8") {
                    return false
                } else {
                    return true
                }
            }
            url2.contains("spankbang.com") -> {
                if (BitmapUtils.lastPathSegment(url1) != "master.m3u8") {
                    return true
                } else {
                    return false
                }
            }
            url2.contains("shesfreaky.com") -> {
                // A resource passes only if it contains "videos" and its last segment does not
                // start with "p_".
                return if (url1.contains("videos") && !BitmapUtils.lastPathSegment(url1).startsWith("p_")) {
                    false
                } else {
                    true
                }
            }
            url2.contains("tnaflix.com") -> {
                if (url1.contains("tnaflix.com") && !BitmapUtils.lastPathSegment(url1).contains("trailer.mp4")){
                    return false
                } else {
                    return true
                }
            }
            url2.contains("noodlemagazine.com") -> {
                if (url1.contains("pvvstream.pro/videos")){
                    return false
                } else {
                    return true
                }
            }
            url2.contains("hotporntube.co") -> {
                if (!url1.contains("hotporntube.co")){
                    return true
                } else {
                    return false
                }
            }
            url2.contains("hotporntube.space") -> {
                if (!url1.contains("hotporntube.space")){
                    return true
                } else {
                    return false
                }
            }
            url2.contains("hotpt.vip") -> {
                if (!url1.contains("master.m3u8")){
                    return true
                } else {
                    return false
                }
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Runs on every history update, including same-document navigations. This lets it see url
     * changes on single-page sites whose loads never reach onPageStarted.
     */
    override fun doUpdateVisitedHistory(webView: WebView, url: String?, isReload: Boolean) {
        val title = webView.title
        val pageUrl = webView.url
        if (!title.isNullOrEmpty() && !pageUrl.isNullOrEmpty()) {
            // Keeps the latest non-empty title for each page url as a fallback for naming
            // downloads.
            VideoSniffer.fallbackTitles[pageUrl] = title
        }
        val loadingUrl = currentUrl
        // Requires a page to be loading and the url to be new compared with the previous history
        // update, so a reload of the same url does not re-post or relaunch the job.
        if (url != null && loadingUrl != null && url != lastVisitedUrl) {
            // Matches the exact host, so subdomains such as "mobile." do not match.
            val host = BitmapUtils.hostOf(url)
            if (listOf("x.com", "twitter.com").any { host == it }) {
                AdUtils.getNamedLock(UrlRecord::class.java.getName()).post(UrlRecord(url, url))
            }
            if (url.contains("dailymotion.com") && url.contains("/video")) {
                ScreenUtils.scope.launch(block = DailymotionPageJob(url, null))
            }
        }
        // Updated even when the url is null, so a later non-null url always counts as new.
        lastVisitedUrl = url
        webView.url
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        // Starts one coroutine per loaded resource without waiting for it. The resource load
        // itself is never delayed by this.
        if (view != null) ScreenUtils.scope.launch { PageLoadCoroutine(url, view, this@VideoWebViewClient).run() }
        super.onLoadResource(view, url)
    }

    override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
        // handleDeepLink runs first. The default handler is consulted only when it returns false.
        return handleDeepLink(webView,request.url.toString()) || super.shouldOverrideUrlLoading(webView, request)
    }

    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        return handleDeepLink(webView,url) || super.shouldOverrideUrlLoading(webView, url)
    }

    var currentUrl: String? = null

    /**
     * Hides any error overlay left from a failed load, then resets the per-page state. The cast
     * assumes the WebView's parent is a ViewGroup.
     */
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        val parentView = view.parent
        if (parentView != null) {
            val overlay = (parentView as ViewGroup).children.firstOrNull { it.id == 1311001 }
            if (overlay != null) {
                overlay.visibility = View.GONE
            }
        }

        val l = uiController
        if (l != null) {
            l.handleSearchAction(1, 0, 0)
        }

        // The blank page only updates currentUrl and notifies the controller. The sets and the
        // VideoSniffer state are kept, so returning to blank does not discard media found on the
        // previous page.
        if ("about:blank" == url) {
            currentUrl = url
            val controller = uiController
            if (controller != null) {
                controller.onPageUrlChanged(url)
            }
            return
        }

        currentUrl = url // 设置当前正在加载的 URL

        // The flag is cleared only when the local guide video url itself starts loading.
        if (BrowserTab.guidePending) {
            if ("https://appassets.androidplatform.net/assets/guide/assets/guide.mp4" == url) {
                BrowserTab.guidePending = false
            }
        }

        // Clears per-page de-duplication and cancels the shared sniffer job and queues. Media
        // found on the previous page is not carried over. Because VideoSniffer is shared, this
        // affects every client instance.
        visitedUrls.clear()
        pendingMediaUrls.clear()
        VideoSniffer.job?.cancel(null)
        VideoSniffer.pendingRequests.clear()
        VideoSniffer.videos.clear()
        this.uiController?.onPageUrlChanged(url)
    }

    /**
     * Does the fragment-side work only when a controller is attached. The casts assume its
     * delegate is a WebFragment with a BrowserBinding, and they throw otherwise.
     */
    override fun onPageFinished(webView: WebView, url: String) {
        uiController?.let {
            val previousUrl: String? = this.lastLoadedUrl

            val dd = it.delegate as WebFragment

            val binding = dd.binding as BrowserBinding
            val tab = TabManager.browserPage
            // Reads forward-history from the current browser page, which may not be the WebView
            // that just finished. Without a page, the button is disabled.
            val canGoForward = tab?.webView?.canGoForward() ?: false

            binding.bottomNaviBar.setForwardEnabled(canGoForward)

            // True for every non-blank url. A blank finish also passes when the fragment already
            // has about:blank as its current url. The fragment's current url is then reset to
            // about:blank.
            if (dd.currentUrl == url || url != "about:blank") {
                dd.currentUrl = "about:blank"
                val resumeUrl = dd.savedUrl
                // After a state restore, the saved url is loaded once and then forgotten. The flag
                // and url are cleared before loading, so the next finish takes the normal path.
                if (dd.restoredFromSave && resumeUrl != null) {
                    dd.restoredFromSave = false
                    dd.savedUrl = null
                    dd.loadUrl(resumeUrl, "onPageFinished")
                } else {
                    dd.restoredFromSave = false
                    val fragmentActivity = dd.activity
                    if (fragmentActivity != null && !fragmentActivity.isDestroyed && !fragmentActivity.isFinishing) {
                        (fragmentActivity as MainActivity).hideCoverImage()
                    }

                    if (url == "about:blank") {
                        dd.cachedFlag = null
                        // The back interstitial is considered only when the blank page follows a
                        // real page, meaning the user left a site and did not just open a new tab.
                        if (previousUrl != null && previousUrl.isNotEmpty() && "about:blank" != previousUrl) {
                            val now = System.currentTimeMillis()
                            val diff = now - it.offset
                            // Throttle the back interstitial to once per 5 seconds
                            if (1L > diff || diff >= 5000L) {
                                it.offset = now

                                val fragmentActivity1 = dd.activity
                                if (fragmentActivity1 != null && !fragmentActivity1.isFinishing && !fragmentActivity1.isDestroyed) {
                                    val fragmentManager = fragmentActivity1.supportFragmentManager
                                    val successValue = AdController.showInsert(fragmentActivity1, "Ad_web_Back", true, false, null, true, false)
                                    AdsRegistryUtil.runWithProgress(fragmentManager, successValue, VoidCallback(dd, 2))
                                }
                            }
                        }

                        val overlayVisibility = dd.binding as BrowserBinding
                        // Shows the home view only if it is hidden, so repeated blank finishes do
                        // not re-show it.
                        if (overlayVisibility.webHomeView.visibility == View.GONE) {
                            dd.showHome()
                        }
                    } else {
                        // Set to true only when unset. A blank finish resets it to null.
                        if (dd.cachedFlag == null) {
                            dd.cachedFlag = true
                        }

                        // A positive timestamp is consumed and reset to 0, so each one is handled
                        // only once.
                        if (dd.lastTimestamp > 0L) {
                            val now = System.currentTimeMillis()
                            val duration = (now - dd.lastTimestamp) / 1000
                            dd.lastTimestamp = 0L
                        }
                    }
                }
            }
        }

        if (pageStartTime != null && "about:blank" != url) {
            SystemClock.elapsedRealtime()
            pageStartTime = null
        }
        // Stored last so the next call's previousUrl refers to this load.
        lastLoadedUrl = url
    }

    override fun onReceivedError(webView: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(webView, errorCode, description, failingUrl)
        // The overlay itself checks the error code, so this is called for every legacy error
        // report.
        showErrorOverlay(webView, errorCode, description)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)

        // Only main-frame failures show the overlay. A failed image or script inside a working
        // page leaves the page visible. A null error passes null code and description, which the
        // overlay ignores.
        if (request != null && request.isForMainFrame) {
            val code = error?.errorCode
            val desc = error?.description?.toString()

            showErrorOverlay(view, code, desc)
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if (view == null) return
        // The default implementation cancels the load, so pages with certificate errors do not
        // open.
        super.onReceivedSslError(view, handler, error)
    }

    /**
     * Recovers only when the dead renderer belonged to the current browser page. The true result
     * tells WebView the crash was handled, so the app is not killed. Other WebViews get the
     * default result.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        if (view != null) {
            val currentPage = TabManager.browserPage
            if (view == currentPage?.webView) {
                // The view is removed from its parent and destroyed before replacement, because a
                // WebView whose renderer is gone cannot be used again. A failure while removing it
                // is ignored.
                runCatching {
                    val parent = view.parent
                    if (parent is ViewGroup) {
                        parent.removeView(view)
                    }
                }
                view.destroy()

                val context = view.context
                val newBrowserTab = WebViewManager(context)
                TabManager.browserPage = newBrowserTab

                val activeFragment = TabManager.fragmentCache.get(0) as? WebFragment
                if (activeFragment != null) {
                    val newTab = TabManager.browserPage
                    if (newTab != null) {
                        val webFragmentBinding = activeFragment.binding as BrowserBinding
                        val realWebView = webFragmentBinding.flWeb

                        // The new page is attached to the same container and wired to the same
                        // controller through its listener, chrome client presenter and web client.
                        // Without this, the new page would not report url changes or full-screen
                        // video.
                        newTab.attachToContainer(realWebView)
                        val dispatcher = activeFragment.uiController

                        newTab.listener = dispatcher

                        val fragmentEventBridge = newTab.chromeClient
                        fragmentEventBridge.presenter = dispatcher

                        val videoController = newTab.webClient
                        videoController.uiController = dispatcher

                        val binding = activeFragment.binding as BrowserBinding
                        val actualWebView = binding.flWeb

                        val binding2 = activeFragment.binding as BrowserBinding
                        val customViewContainer = binding2.flFullScreen
                        fragmentEventBridge.contentView = actualWebView
                        fragmentEventBridge.customViewContainer = customViewContainer
                    }

                    if (TabManager.currentTab == activeFragment) {
                        // An index of -1 is moved to 0 so the tab list lookup below does not fail
                        // when no tab was selected.
                        if (TabManager.currentIndex == -1) {
                            TabManager.currentIndex = 0
                        }

                        var saveBundle: Bundle? = null
                        if (TabManager.privateMode) {
                            val currentIndex = TabManager.currentIndex
                            val privateTabs = TabManager.privateTabs
                            val currentTabInfo = privateTabs[currentIndex] as TabItem
                            val privateTabsUrl = currentTabInfo.id
                            // Each tab's saved state is read from a file named after the tab id,
                            // taken from the private or the normal list depending on the mode.
                            val fileName = "BUNDLE_SAVE_${privateTabsUrl}"
                            saveBundle = TabManager.readSavedBundle(BaseApplication.application(), fileName)
                        } else {
                            val currentIndex = TabManager.currentIndex
                            val normalTabs = TabManager.normalTabs
                            val currentTabInfo = normalTabs[currentIndex] as TabItem
                            val privateTabsUrl = currentTabInfo.id
                            val fileName = "BUNDLE_SAVE_${privateTabsUrl}"
                            saveBundle = TabManager.readSavedBundle(BaseApplication.application(), fileName)
                        }

                        val page = TabManager.browserPage
                        if (page != null) {
                            val n = page.webView
                            if (n != null) {
                                // Clears the fresh page's cache and history before the saved state
                                // is restored into it.
                                n.clearCache(false)
                                n.clearHistory()
                                n.stopLoading()
                            }
                        }

                        val firstTabFragment = TabManager.fragmentCache.get(0) as? WebFragment
                        if (firstTabFragment != null) {
                            // If the fragment's view is not ready yet, the bundle is stored and
                            // restored later. Otherwise it is restored at once.
                            if (!firstTabFragment.isViewReady) {
                                firstTabFragment.savedBundle = saveBundle
                            } else {
                                firstTabFragment.restoreState(saveBundle)
                            }
                        }
                    }
                }
                return true
            }
        }
        return super.onRenderProcessGone(view, detail)
    }

    /**
     * Called on a background thread, so work here must not block for long. Requests for the local
     * asset host are answered only by the loader. All other requests start the script-injection
     * and sniffing coroutines, then try the loader and finally the default handler.
     */
    override fun shouldInterceptRequest(webView: WebView, request: WebResourceRequest): WebResourceResponse? {
        val loader = this.resourceLoader
        if (request.url.host == "appassets.androidplatform.net") {
            val assetResponse = loader.shouldInterceptRequest(request.url)
            val path = request.url.path
            if (assetResponse != null && path != null && path == "/assets/guide/assets/guide.mp4") {
                // WebView.url may only be read on the UI thread, so this thread blocks until the
                // main dispatcher returns it.
                val url = runBlocking(Dispatchers.Main) { webView.url }
                val o = BitmapUtils.hostOf(url)
                if (mediaUrl != o) {
                    mediaUrl = o
                }
                val requestUrl = request.url.toString()
                // Hands the guide video url and the page url to the sniffer queue. A UrlRecord for
                // the page is posted only if the sniffer reports the video as already cached.
                VideoSniffer.enqueue(requestUrl, url.toString())
                if (VideoSniffer.isCached(requestUrl)) {
                    val fileName1 = UrlRecord::class.java.getName()
                    val namedLock = AdUtils.getNamedLock(fileName1)
                    namedLock.post(
                        UrlRecord(
                            url.toString(),
                            null
                        )
                    )
                }
                request.isRedirect
                request.isForMainFrame
                request.hasGesture()
                request.url.toString()
            }
            // A null result lets the WebView handle the asset-host request itself.
            return assetResponse
        }

        val javaScriptInject = this.javaScriptInject
        val currentUrl = request.url?.toString()
        // Starts on the main dispatcher without waiting, so scripts are injected for each request
        // while the response below is returned at once.
        MainScope().launch {
            injectScriptsJob(
                webView,
                currentUrl.orEmpty(),
                javaScriptInject,
            )
        }
        ScreenUtils.scope.launch {
            InterceptRequestCoroutine(
                this@VideoWebViewClient,
                request,
                webView
            ).run()
        }

        var webResourceResponse: WebResourceResponse? = null
        // Any Throwable from the loader falls back to the default handler, so one bad request
        // cannot crash the WebView thread.
        try {
            webResourceResponse = loader.shouldInterceptRequest(request.url)
            if (webResourceResponse == null) {
                webResourceResponse = super.shouldInterceptRequest(webView, request)
            }
        } catch (throwable: Throwable) {
            webResourceResponse = super.shouldInterceptRequest(webView, request)
        }
        return webResourceResponse
    }
}
