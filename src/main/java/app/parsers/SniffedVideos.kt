package app.parsers

import app.analytics3.UrlRecord
import app.core.AdUtils
import app.download.MediaTypeUtils
import app.search.filter.UrlRule
import app.tabs2.TabManager
import app.webview.VideoSniffer
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/** Adds the videos that the site parsers find in a page's API responses to the sniffed videos of the current page. */
internal object SniffedVideos {
    fun add(url: String?, title: String?, thumbnail: String?, page: String? = null) {
        if (url.isNullOrEmpty() || VideoSniffer.videos.containsKey(url)) return
        val pageUrl = page ?: TabManager.browserPage?.webClient?.currentUrl ?: return
        val rule = UrlRule()
        rule.tag = url
        rule.hash = UUID.randomUUID().toString()
        rule.fileName = title.orEmpty()
        rule.referer = thumbnail
        rule.pageUrl = pageUrl
        rule.label = "mp4"
        if (thumbnail != null) MediaTypeUtils.urlCache[url] = thumbnail
        VideoSniffer.resolveFileName(rule, rule.fileName)
        VideoSniffer.pageUrlByVideo[url] = pageUrl
        if (MediaTypeUtils.cacheVideoInfo(rule, url, pageUrl)) {
            AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
        }
    }

    /** Calls visit on every JSON object in the text (the root and all it holds). */
    fun forEachObject(json: String, visit: (JSONObject) -> Unit) {
        val root: Any = try {
            if (json.trimStart().startsWith("[")) JSONArray(json) else JSONObject(json)
        } catch (e: Exception) {
            return
        }
        walk(root, visit)
    }

    private fun walk(node: Any?, visit: (JSONObject) -> Unit) {
        when (node) {
            is JSONObject -> {
                visit(node)
                for (key in node.keys()) walk(node.opt(key), visit)
            }
            is JSONArray -> for (i in 0 until node.length()) walk(node.opt(i), visit)
        }
    }
}
