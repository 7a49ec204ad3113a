/*
 * Builds one sniffed video entry from a page's media_definitions JSON. Each definition becomes a
 * UrlRule. Progressive formats are sized from their Content-Length, requested with the request
 * headers stored for the page. The definition flagged defaultQuality then becomes the main entry,
 * resolved and cached through MediaTypeUtils.cacheVideoInfo, and the other records are attached as
 * its filters. VideoSniffer.loadTitle supplies the stored headers and saveTitle writes them back
 * under each new URL. A UrlRecord is posted only after caching succeeds. Exceptions inside the
 * main block are printed and swallowed.
 */
package app.webview

import app.api.ApiClient
import app.analytics3.UrlRecord
import common.AppScope
import android.text.TextUtils
import app.core.AdUtils
import app.download.MediaTypeUtils
import app.search.filter.UrlRule
import com.google.gson.Gson
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.UUID

internal suspend fun MediaDefinitionsLoader(pageUrl: String, json: String) {
    if (TextUtils.isEmpty(pageUrl)) return
    val titleJson = VideoSniffer.loadTitle(pageUrl)
    // Stored request headers for this page; stays null if they cannot be parsed
    var headersMap: Map<String?, String?>? = null
    try {
        headersMap = Gson().fromJson(titleJson, StringMapType().type)
    } catch (_: Exception) {
    }
    try {
        val jo = JSONObject(json)
        val definitions = jo.getJSONArray("media_definitions")
        val records = arrayListOf<UrlRule>()
        var found = false
        var hlsUrl: String? = null
        var hlsFormat: String? = null
        if (definitions.length() <= 0) return
        for (i in 0 until definitions.length()) {
            val def = definitions[i] as JSONObject
            var isDefault = false
            try {
                isDefault = def.getBoolean("defaultQuality")
            } catch (_: Exception) {
            }
            if (isDefault) {
                hlsUrl = def.getString("videoUrl")
            }
            val videoUrl = def.getString("videoUrl")
            val format = def.getString("format")
            if (isDefault) {
                hlsFormat = format
            }
            val imageUrl = jo.getString("image_url")
            val record = UrlRule().apply {
                tag = videoUrl
                hash = UUID.randomUUID().toString()
                fileName = jo.getString("video_title")
                referer = imageUrl
            }
            if (imageUrl != null) {
                MediaTypeUtils.urlCache[videoUrl] = imageUrl
            }
            if (format == "hls") {
                record.label = "m3u8"
                // Once a progressive format has been seen, later HLS definitions are dropped
                // entirely. HLS definitions that came earlier stay in records and are removed
                // further down.
                if (found) continue
            } else {
                record.label = format
                // Starts a VideoSniffer refresh for every non-HLS definition without waiting for
                // it to finish.
                AppScope.launch { VideoSniffer.refresh() }
                val (_, headers) = ApiClient.fetchWithHeaders(videoUrl, headersMap)
                // Only the first Content-Length value is parsed. A malformed value leaves
                // sizeBytes unset and is only logged.
                if (headers.containsKey("Content-Length") && headers["Content-Length"]!!.isNotEmpty()) {
                    try {
                        record.sizeBytes = headers["Content-Length"]!![0].toLong()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                found = true
            }
            record.pageUrl = pageUrl
            val quality = def.getString("quality")
            // Only all-digit labels such as "720" set statusCode, so "720p" leaves it unset. A
            // digit string too large for Int throws, and that error is ignored.
            if (quality.matches(Regex("[0-9]+"))) {
                try {
                    record.statusCode = quality.toInt()
                } catch (_: Exception) {
                }
            }
            VideoSniffer.resolveFileName(record, record.fileName)
            records.add(record)
        }
        val filteredRecords = arrayListOf<UrlRule>()
        // Example: definitions [hls default, mp4 720, mp4 480] give records [m3u8, mp4, mp4]. With
        // found true, the result keeps just the two mp4 records. If no progressive format exists,
        // every record is kept, HLS ones included.
        if (found) {
            for (record in records) {
                if (record.label == "m3u8") continue
                val tag = record.tag
                if (tag != null) {
                    // With no stored headers, the Gson JSON of ApiClient.baseUrl is saved instead.
                    val json_ = titleJson ?: Gson().toJson(ApiClient.baseUrl)
                    VideoSniffer.saveTitle(tag, json_)
                }
                filteredRecords.add(record)
            }
        } else {
            filteredRecords.addAll(records)
        }
        // The main entry always comes from the defaultQuality definition, which need not be HLS.
        // If none is flagged, nothing is cached. If several are flagged, the last one wins.
        if (hlsUrl == null) return
        if (VideoSniffer.videos.containsKey(hlsUrl)) return
        // The duplicate check above used the unresolved URL. From here on, the resolved URL is the
        // key for the title, the thumbnail cache and the page mapping.
        val (resolvedUrl, _) = ApiClient.fetchWithHeaders(hlsUrl, headersMap)
        if (resolvedUrl == null) return
        hlsUrl = resolvedUrl
        val titleToSave = titleJson ?: Gson().toJson(ApiClient.baseUrl)
        VideoSniffer.saveTitle(hlsUrl, titleToSave)
        val entry = UrlRule().apply {
            tag = hlsUrl
            hash = UUID.randomUUID().toString()
            fileName = jo.getString("video_title")
            referer = jo.getString("image_url")
            // The value "hls" is relabelled m3u8, and any other format label is kept unchanged.
            label = if (hlsFormat == "hls") "m3u8" else hlsFormat
            this.pageUrl = pageUrl
        }
        if (jo.getString("image_url") != null) {
            MediaTypeUtils.urlCache[hlsUrl] = entry.referer
        }
        entry.filters = filteredRecords
        VideoSniffer.resolveFileName(entry, entry.fileName)
        if (MediaTypeUtils.cacheVideoInfo(entry, hlsUrl, pageUrl)) {
            VideoSniffer.pageUrlByVideo[hlsUrl] = pageUrl
            AdUtils.getNamedLock(UrlRecord::class.java.name).post(UrlRecord(pageUrl, null))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
