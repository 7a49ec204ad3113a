package app.webview

import app.analytics3.UrlRecord
import app.core.AdUtils
import app.download.MediaTypeUtils

/** X (Twitter) media requests (twimg video): an mp4 or playlist becomes a sniffed video of the page, as the generic rule does. */
object XRoute {
    suspend fun resolve(url: String, referer: String?, requestHeaders: Map<String, String>?) {
        if (referer == null) return
        if (!url.contains(".mp4") && !url.contains(".m3u8")) return
        val info = VideoSniffer.fetchVideoInfo(url, referer, null) ?: return
        val tag = info.tag ?: return
        VideoSniffer.resolveFileName(info, info.fileName)
        if (MediaTypeUtils.cacheVideoInfo(info, tag, referer)) {
            AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(referer, null))
        }
    }
}
