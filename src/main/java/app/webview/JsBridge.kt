/*
 * Bridges page script to native parsing for the web view. Page events and cached page resources
 * are kept per hostname in pageCache, and TikTok feed pages are parsed through
 * delayedPageEventJob. Page script asks shouldReadResponse whether an intercepted response is
 * wanted, then hands it to onReadResponse, which dispatches it on ScreenUtils.scope.
 */
package app.webview

import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.billing.ScreenUtils
import app.filter.UrlFilter
import app.sites.InstagramParser
import app.sites.PageLocation
import app.sites.TikTokParser
import app.sites.TwitterParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch

class JsBridge(
    val webView: WebView
) {
    /**
     * Maps each hostname to a map from event name to resource text. onReadPageCacheData writes it
     * and onPageChange reads it, both through getOrPut, so the two share the same inner map.
     */
    val pageCache: LinkedHashMap<String, MutableMap<String, String>> = LinkedHashMap()

    /**
     * Always answers false to page script.
     */
    @JavascriptInterface
    fun isDebug(): Boolean = false

    @JavascriptInterface
    fun onPageChange(event: String, location: String) {
        // The location argument is JSON for a PageLocation; malformed JSON throws from Gson before
        // anything is cached.
        val obj: PageLocation = Gson().fromJson(
            location,
            object : TypeToken<PageLocation>() {}
        )
        val hostname = obj.hostname
        val path = obj.path

        // The entry is created even for hosts that are never parsed, so later cached data for the
        // host lands in this same map.
        val pageData = pageCache.getOrPut(hostname) { mutableMapOf() }

        if (hostname.contains("tiktok.com") && (path == "/" || path.contains("/foryou"))) {
            // Other events, such as interactive, are never acted on here; they only reach
            // pageCache.
            if (arrayOf("complete", "pushState").contains(event)) {
                ScreenUtils.scope.launch {
                    // The live map is passed rather than a copy, so data cached during the
                    // one-second wait is still picked up.
                    delayedPageEventJob(event, pageData, obj)
                }
            }
        }
    }

    @JavascriptInterface
    fun onReadPageCacheData(event: String, location: String, resource: String) {
        val obj: PageLocation = Gson().fromJson(
            location,
            object : TypeToken<PageLocation>() {}
        )
        val pageData = pageCache.getOrPut(obj.hostname) { mutableMapOf() }

        // A later resource for the same host and event replaces the earlier one.
        pageData[event] = resource
    }

    @JavascriptInterface
    fun onReadResponse(reqUrl: String, resUrl: String, resource: String) {
        // Returns at once; the dispatch runs later on ScreenUtils.scope.
        ScreenUtils.scope.launch {
            dispatchResource(reqUrl, resUrl, resource)
        }
    }

    @JavascriptInterface
    fun shouldReadResponse(reqUrl: String, resUrl: String, resource: String): Boolean {
        // The checks run TikTok, Instagram, Veoh, then Twitter, and the first group that matches
        // decides the answer.
        val requestUri = Uri.parse(reqUrl)
        val responseUri = Uri.parse(resUrl)

        val responseHost = responseUri.host
        val responsePath = responseUri.path

        val isBlocked = UrlFilter.isBlocked(resUrl)

        if (responseHost != null && responsePath != null && responseHost.contains("tiktok.com")) {
            for (path in TikTokParser.apiPaths) {
                if (responsePath.contains(path)) {
                    return !isBlocked
                }
            }
        }

        if (responseHost != null && responseHost.contains("instagram.com") && responsePath != null) {
            for (path in InstagramParser.apiPaths) {
                if (responsePath.contains(path)) {
                    return !isBlocked
                }
            }
        }

        // A plain substring test on the full response URL.
        if (resUrl.contains("https://www.veoh.com/watch/getVideo")) {
            return !isBlocked
        }

        // Without a host, the Twitter check cannot run, so the response is refused.
        if (responseHost == null) {
            return false
        }

        for (host in TwitterParser.hosts) {
            if (responseHost.contains(host)) {
                if (responsePath != null) {
                    for (tweetPath in TwitterParser.apiPaths) {
                        if (responsePath.contains(tweetPath)) {
                            // The operation name comes from the last segment of the request URL,
                            // not the response; a request path ending in /TweetDetail gives true,
                            // one ending in /Followers gives false.
                            val lastPathSegment = requestUri.lastPathSegment
                            return listOf(
                                "TweetResultByRestId",
                                "TweetDetail",
                                "UserTweets",
                                "HomeTimeline",
                                "ImmersiveMedia"
                            ).any { op ->
                                op == lastPathSegment
                            }
                        }
                    }
                }
                // The first matching host is final: if none of its API paths match, false is
                // returned without trying the other hosts.
                return false
            }
        }
        return false
    }
}
