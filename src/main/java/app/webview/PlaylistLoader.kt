/*
 * Reads a player config whose playlist field holds JSON text. Each source in that playlist is
 * resolved through ApiClient.fetch, turning every source not already known to VideoSniffer into a
 * UrlRule. These rules carry the title, the thumbnail, the source type, the size from
 * Content-Length and the numeric label as statusCode. The first newly resolved source becomes the
 * master entry, which lists every record as its filters. It is cached via
 * MediaTypeUtils.cacheVideoInfo, and only on success is the page mapped, an empty title saved and
 * a UrlRecord posted. Any exception abandons the whole playlist after being printed.
 */
package app.webview

import app.api.ApiClient
import app.analytics3.UrlRecord
import android.text.TextUtils
import app.core.AdUtils
import app.download.MediaTypeUtils
import app.search.filter.UrlRule
import org.json.JSONObject
import java.util.UUID

internal suspend fun PlaylistLoader(pageUrl: String, json: String) {
    try {
        if (TextUtils.isEmpty(pageUrl)) return
        val jo = JSONObject(json)
        val thumb = jo.getString("thumbnail_url")
        val title = jo.getString("title")
        if (!jo.has("playlist")) return
        // The playlist value is a string, so it is parsed a second time to reach sources.
        val source = jo.getString("playlist")

        val sources = JSONObject(source).getJSONArray("sources")

        val records = arrayListOf<UrlRule>()

        var masterUrl: String? = null

        for (i in 0 until sources.length()) {
            val sourceObj = sources[i] as JSONObject
            val file = sourceObj.getString("file") ?: continue

            if (VideoSniffer.videos.containsKey(file)) continue

            val (fileResult, headers) = ApiClient.fetch(0, file, HashMap())
            val resolvedUrl = fileResult

            if (!VideoSniffer.videos.containsKey(resolvedUrl)) {
                // masterUrl and records[0] always come from the same source, because both are set
                // at the first unseen resolved URL.
                if (masterUrl == null) {
                    masterUrl = resolvedUrl
                }

                val mediaType = sourceObj.getString("type")

                val record = UrlRule().apply {
                    if (headers.containsKey("Content-Length") && headers["Content-Length"]!!.isNotEmpty()) {
                        try {
                            sizeBytes = headers["Content-Length"]!![0].toLong()
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                    }
                    tag = resolvedUrl
                    hash = UUID.randomUUID().toString()
                    fileName = title
                    referer = thumb
                    this.pageUrl = pageUrl
                    label = mediaType
                }

                if (thumb != null) {
                    MediaTypeUtils.urlCache[resolvedUrl] = thumb
                }

                // A label that is not a plain integer, such as "720p", throws here. The outer
                // catch then abandons the whole playlist.
                record.statusCode = sourceObj.getString("label").toInt()
                VideoSniffer.resolveFileName(record, record.fileName, mediaType)
                records.add(record)
            }
        }

        if (masterUrl == null) return
        if (VideoSniffer.videos.containsKey(masterUrl)) return

        val (masterResolvedUrl, _) = ApiClient.fetch(0, masterUrl, HashMap())
        if (masterResolvedUrl == null) return

        // The first record is reused as the master and lists all records, itself included, as its
        // filters.
        val masterRecord = records[0].apply {
            filters = records
        }

        if (MediaTypeUtils.cacheVideoInfo(masterRecord, masterResolvedUrl, pageUrl)) {
            VideoSniffer.pageUrlByVideo[masterResolvedUrl] = pageUrl
            VideoSniffer.saveTitle(masterResolvedUrl, "{}")
        } else {
            return
        }

        AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
