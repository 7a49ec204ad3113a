/*
 * Turns an intercepted response into cached video info. VideoSniffer reads a UrlRule from the URL
 * and body; a rule with a tag gets its file name resolved and is cached, and a successful cache
 * posts a UrlRecord on a lock named by the UrlRecord class.
 */
package app.webview

import app.analytics3.UrlRecord
import app.core.AdUtils
import app.download.MediaTypeUtils
import app.search.filter.UrlRule

suspend fun responseHandlerJob(url: String?, responseResult: String?, ttlAvailable: Boolean) {
    // This return comes before the non-null assertions, so null arguments are only tolerated when
    // the flag is false.
    if (!ttlAvailable) return

    val videoSniffer = VideoSniffer.instance
    // With the flag true, a null url or responseResult throws NullPointerException here.
    val video: UrlRule? = videoSniffer.fetchVideoInfo(url!!, responseResult!!, null)

    if (video != null) {
        val tag = video.tag
        if (tag != null) {
            videoSniffer.resolveFileName(video, video.fileName)

            val cached = MediaTypeUtils.cacheVideoInfo(video, tag, responseResult)
            // The record is posted only when cacheVideoInfo reports true.
            if (cached) {
                AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(responseResult, null))
            }
        }
    }
}
