/*
 * Turns a page's stream JSON into at most one sniffed video entry. The first URL in
 * stream_data.m3u8 is resolved through ApiClient.fetchHead, typed from the resolved URL and its
 * Content-Type, and wrapped in a UrlRule with the title, thumbnail and page URL. The record then
 * goes to MediaTypeUtils.cacheVideoInfo, and a UrlRecord for the page is posted only when that
 * call returns true. Any parsing or network failure is printed and dropped, so the caller never
 * sees an error.
 */
package app.webview

import app.api.ApiClient
import app.analytics3.UrlRecord
import app.billing.BitmapUtils
import app.core.AdUtils
import app.download.HlsDownloader
import app.download.MediaTypeUtils
import app.search.filter.UrlRule
import org.json.JSONObject
import java.util.UUID

internal suspend fun HlsStreamLoader(json: String, pageUrl: String) {
    try {
        val jo = JSONObject(json)
        val streamData = jo.getJSONObject("stream_data")
        val m3u8 = streamData.getJSONArray("m3u8")
        if (m3u8.length() > 0) {
            var streamUrl = m3u8[0].toString()
            // The duplicate check uses the unresolved URL, before any network call is made.
            if (VideoSniffer.videos.containsKey(streamUrl)) return
            val (resolvedUrl, headers) = ApiClient.fetchHead(streamUrl)
            if (resolvedUrl == null) return
            // A type that cannot be resolved yields null, which ends processing without recording
            // anything.
            val extension = MediaTypeUtils.resolveExtension(
                resolvedUrl,
                headers["Content-Type"]?.firstOrNull().toString()
            ) ?: return
            val record = UrlRule().apply {
                tag = resolvedUrl
                hash = UUID.randomUUID().toString()
                fileName = jo.getString("video_title")
                referer = streamData.getString("thumbnail")
                label = extension
                this.pageUrl = pageUrl
            }
            if (streamData.getString("thumbnail") != null) {
                MediaTypeUtils.urlCache[resolvedUrl] = record.referer
            }
            VideoSniffer.resolveFileName(record, record.fileName)
            VideoSniffer.pageUrlByVideo[resolvedUrl] = pageUrl
            // Only HLS playlists get their variant list fetched into filters, and an existing path
            // takes precedence over a name derived from the URL.
            if (record.label == "m3u8") {
                val pathOrName = record.path ?: BitmapUtils.fileNameFor(resolvedUrl)
                record.filters = HlsDownloader.fetcher.fetch(resolvedUrl, pathOrName, false)
            }
            if (MediaTypeUtils.cacheVideoInfo(record, resolvedUrl, pageUrl)) {
                AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
