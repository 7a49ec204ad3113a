/*
 * Routes a captured response body to a site parser chosen from the request and response URLs.
 * TikTok hosts are tried first. Other responses go to Instagram when the path holds a known media
 * fragment. Failing that, they go to the Veoh title lookup or, for Twitter hosts, to a parser
 * picked by the request's last path segment. Most parsers are launched on a shared coroutine
 * scope, so the call returns before they finish.
 */
package app.webview

import android.net.Uri
import app.billing.ScreenUtils
import app.parsers.InstagramParser
import app.parsers.TikTokParser
import app.parsers.TwitterParser
import app.parsers.VeohVideoResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch

// Dispatches a sniffed network response body to the matching site parser.
@JvmName("dispatchResource")
internal suspend fun dispatchResource(reqUrl: String, resUrl: String, resource: String) {
    val rUri = Uri.parse(reqUrl)
    val refUri = Uri.parse(resUrl)
    val host = refUri.host
    val path = refUri.path

    when {
        host != null && path != null && host.contains("tiktok.com") -> {
            // Detail responses are recognized by the request URL's last segment and item lists by
            // the response path; any other TikTok response is dropped.
            if (rUri.lastPathSegment == "detail") ScreenUtils.scope.launch { TikTokParser.parseDetail(resource) }
            else if (path.contains("item_list")) ScreenUtils.scope.launch { TikTokParser.parseItemList(resource) }
        }
        else -> {
            if (host != null && host.contains("instagram.com") && path != null) {
                for (part in InstagramParser.mediaPaths) {
                    if (path.contains(part)) {
                        if (path.startsWith("/graphql/query")) InstagramParser.handleGraphqlQuery(reqUrl, resource)
                        else if (path.startsWith("/api/v1/media")) ScreenUtils.scope.launch { InstagramParser.parseMedia(resource) }
                        // The first matching fragment ends dispatch even when neither path prefix
                        // matches, so such a response reaches no parser.
                        return
                    }
                }
            }
            when {
                resUrl.contains("https://www.veoh.com/watch/getVideo") -> {
                    val resp = Gson()
                        .fromJson(resource, object : TypeToken<VeohVideoResponse>() {})
                    // A result whose data is not a map is skipped; otherwise the title, or null
                    // when missing or not a string, is stored under the request's video id.
                    val data = resp.result.data as? Map<*, *>
                    if (data != null) {
                        val key = resp.request.videoId
                        val title = (data["video"] as? Map<*, *>)?.get("title") as? String
                        VideoSniffer.titleOverrides[key] = title
                    }
                }
                host != null -> {
                    for (part in TwitterParser.hosts) {
                        if (host.contains(part)) {
                            // Only the five named segments start a parser, and the return stops
                            // further hosts from being checked.
                            rUri.lastPathSegment?.let { seg ->
                                when (seg) {
                                    "HomeTimeline" -> ScreenUtils.scope.launch { TwitterParser.parseHomeTimeline(resource) }
                                    "UserTweets" -> ScreenUtils.scope.launch { TwitterParser.parseUserTweets(resource) }
                                    "TweetResultByRestId" -> ScreenUtils.scope.launch { TwitterParser.parseTweetResult(resource) }
                                    "ImmersiveMedia" -> ScreenUtils.scope.launch { TwitterParser.parseImmersiveMedia(resource) }
                                    "TweetDetail" -> ScreenUtils.scope.launch { TwitterParser.parseTweetDetail(resource) }
                                }
                            }
                            return
                        }
                    }
                }
            }
        }
    }
}
