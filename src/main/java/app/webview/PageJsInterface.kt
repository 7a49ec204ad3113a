/*
 * Receives calls from scripts running in the tab's pages. Each bridge method gets the page URL
 * plus a payload the script captured, usually playlist JSON. Many handlers start a coroutine on
 * ScreenUtils.scope that passes the payload to a parser or loader, so the call returns to the page
 * without waiting for that work. The two list-saving handlers call VideoSniffer.savePlaylist
 * directly. The attached-data handler instead merges title and thumbnail hints into entries
 * already held in VideoSniffer.videos. checkedUrl and setCheckedUrl share
 * tab.webClient.pendingMediaUrls and act only for the tab's current URL.
 */
package app.webview

import android.webkit.JavascriptInterface
import app.billing.ScreenUtils
import app.download.MediaTypeUtils
import app.filter.UrlFilter
import app.ads3.GsonHolder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch

class PageJsInterface(val tab: WebViewManager) {

    @JavascriptInterface
    fun onGimyVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onGBingoVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onTwitterVideoIntercept(pageUrl: String, playlistjson: String) {
        ScreenUtils.scope.launch {
            // The launched job is not kept, so the bridge call cannot send the parse result back
            // to the page; it returns as soon as the launch is made.
            VideoTagParser(pageUrl, playlistjson).parse()
        }
    }

    @JavascriptInterface
    fun onEromeVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onHdSx2VideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onInstaGramVideoIntercept(pageUrl: String, playlistjson: String) {
        ScreenUtils.scope.launch {
            PlaylistResolver.onInstaGramVideoIntercept(pageUrl, playlistjson)
        }
    }

    @JavascriptInterface
    fun onPrnHubVideoIntercept(pageUrl: String, playlistjson: String) {
        ScreenUtils.scope.launch {
            // The loader is only constructed and then dropped, so whatever it does happens during
            // construction; the same holds for every other bare constructor call in this class.
            MediaDefinitionsLoader(pageUrl, playlistjson)
        }
    }

    @JavascriptInterface
    fun onPrnTrexVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onSpnkBngVideoIntercept(pageUrl: String, playlistjson: String) {
        // Excluded page URLs return at once without launching anything; the same check guards
        // onYouJzzVideoIntercept.
        if (!UrlFilter.isExcluded(pageUrl)) {
            ScreenUtils.scope.launch {
                // Unlike MediaDefinitionsLoader, this constructor takes the JSON first and the
                // page URL second; DataEncodingParser below uses the same order.
                HlsStreamLoader(playlistjson, pageUrl)
            }
        }
    }

    @JavascriptInterface
    fun onTnaflixVideoIntercept(pageUrl: String, playlistjson: String) {
        ScreenUtils.scope.launch {
            PlaylistResolver.onTnaflixVideoIntercept(pageUrl, playlistjson)
        }
    }

    @JavascriptInterface
    fun onYouPrnVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onYouJzzVideoIntercept(pageUrl: String, playlistjson: String) {
        if (!UrlFilter.isExcluded(pageUrl)) {
            ScreenUtils.scope.launch {
                DataEncodingParser(playlistjson, pageUrl).parse()
            }
        }
    }

    @JavascriptInterface
    fun onXnxVideoIntercept(pageUrl: String, playlistjson: String) {
        // Runs directly rather than in a coroutine, so the page's call waits until savePlaylist
        // returns.
        VideoSniffer.savePlaylist(pageUrl, playlistjson)
    }

    @JavascriptInterface
    fun onRdTubeVideoIntercept(pageUrl: String, playlistjson: String) {
        ScreenUtils.scope.launch {
            MediaDefinitionsLoader(pageUrl, playlistjson)
        }
    }

    @JavascriptInterface
    fun onXvdeosVideoIntercept(pageUrl: String, playlistjson: String) {
        VideoSniffer.savePlaylist(pageUrl, playlistjson)
    }

    @JavascriptInterface
    fun onNoodleAttachedDataIntercept(pageUrl: String, attachedDataJson: String) {
        ScreenUtils.scope.launch {
            PlaylistLoader(pageUrl, attachedDataJson)
        }
    }

    @JavascriptInterface
    fun onEprnerAttachedDataIntercept(pageUrl: String, attachedDataJson: String) {
        try {
            // Collects every sniffed video whose pageUrl equals this page, so several entries can
            // be updated from one payload. The match is exact string equality, so a URL that
            // differs only in its query or fragment does not match.
            val matchingUrls = VideoSniffer.videos.values.filter { it.pageUrl == pageUrl }
            if (matchingUrls.isEmpty()) {
                // No sniffed video for this page yet: keep the parsed data by page URL.
                VideoSniffer.hostRewrites[pageUrl] =
                    GsonHolder.get().fromJson(attachedDataJson, TypeToken.get(ResponseHints::class.java))
            } else {
                // The JSON is parsed again for each matched entry, so each entry gets its own
                // ResponseHints object rather than a shared one.
                matchingUrls.forEach { urlRule ->
                    val responseData = GsonHolder.get().fromJson(
                        attachedDataJson, TypeToken.get(ResponseHints::class.java)
                    )
                    // fromJson can give null, for instance for an empty payload; then no hint is
                    // applied, yet resolveFileName below still runs.
                    responseData?.let { data ->
                        data.thumbnailUrl?.let { origin ->
                            urlRule.referer = origin
                            // The thumbnail URL becomes the entry's referer. When the entry has a
                            // tag, it is also cached in MediaTypeUtils.urlCache under that tag; an
                            // entry without a tag only gets the referer.
                            val key = urlRule.tag
                            if (key != null) {
                                MediaTypeUtils.urlCache[key] = origin
                            }
                        }

                        data.titleText?.let { videoTitle ->
                            urlRule.fileName = videoTitle
                        }
                    }

                    // Runs for every matched entry with its current fileName, which is the parsed
                    // titleText when one was present and the earlier name otherwise.
                    VideoSniffer.resolveFileName(urlRule, urlRule.fileName)
                }
            }
        } catch (e: Exception) {
            // Malformed JSON or any other exception is printed and dropped; entries handled before
            // the failure keep their changes.
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun onAudioSrcIntercept(pageUrl: String, url: String) {
    }

    @JavascriptInterface
    fun echoHtml(pageUrl: String, htmlStr: String) {
    }

    /**
     * Returns whether [pageUrl] is the current page and has already been marked as checked.
     */
    @JavascriptInterface
    fun checkedUrl(pageUrl: String): Boolean {
        // Example: if the page has navigated on and currentUrl now differs, this returns false
        // even when pendingMediaUrls still holds pageUrl.
        return if (pageUrl == tab.webClient.currentUrl) {
            tab.webClient.pendingMediaUrls.contains(pageUrl)
        } else {
            false
        }
    }

    /**
     * Marks [pageUrl] as checked if it is the current page.
     */
    @JavascriptInterface
    fun setCheckedUrl(pageUrl: String) {
        // A call for a page other than the current one is ignored, so a script from a page being
        // left cannot mark the new page.
        if (pageUrl == tab.webClient.currentUrl) {
            tab.webClient.pendingMediaUrls.add(pageUrl)
        }
    }

    @JavascriptInterface
    fun onTkTubeVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onVideoSrcIntercept(pageUrl: String, url: String) {
    }

    @JavascriptInterface
    fun onVideoSourcesIntercept(pageUrl: String, url: String) {
    }

    @JavascriptInterface
    fun onAudioSourcesIntercept(pageUrl: String, url: String) {
    }

    @JavascriptInterface
    fun pushVideoUrl(downloadUrl: String) {
    }

    @JavascriptInterface
    fun onXvdeosPrnVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onPrnOneVideoIntercept(pageUrl: String, playlistjson: String) {
    }

    @JavascriptInterface
    fun onFaceBookVideoIntercept(pageUrl: String, playlistjson: String) {
        ScreenUtils.scope.launch {
            PlaylistResolver.onFaceBookVideoIntercept(pageUrl, playlistjson)
        }
    }
}
