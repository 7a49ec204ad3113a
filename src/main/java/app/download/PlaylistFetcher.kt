package app.download

import app.search.filter.UrlRule
import java.net.URI
import java.net.URL
import java.util.UUID

/** Reads the variant streams of an HLS master playlist: the resolutions the sniffer offers for a stream. */
class PlaylistFetcher {

    /**
     * The variant streams of the playlist at [url], each a rule for its address with its height (statusCode) and
     * [name] as its file name; empty for a media playlist or when the playlist cannot be read.
     */
    fun fetch(url: String, name: String, flag: Boolean): ArrayList<UrlRule> {
        val variants = ArrayList<UrlRule>()
        val text = try {
            URL(url).readText()
        } catch (e: Exception) {
            e.printStackTrace()
            return variants
        }
        var height = -1
        for (raw in text.lines()) {
            val line = raw.trim()
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                height = Regex("RESOLUTION=\\d+x(\\d+)").find(line)?.groupValues?.get(1)?.toInt() ?: 0
            } else if (height >= 0 && line.isNotEmpty() && !line.startsWith("#")) {
                variants.add(UrlRule().apply {
                    tag = URI(url).resolve(line).toString()
                    statusCode = height
                    path = name
                    label = "m3u8"
                    hash = UUID.randomUUID().toString()
                })
                height = -1
            }
        }
        return variants
    }

    /** Tells [callback] whether [url] is a master playlist with variant streams. */
    suspend fun fetch(url: String, pageUrl: String, callback: suspend (Boolean) -> Unit) {
        callback(fetch(url, pageUrl, false).isNotEmpty())
    }
}
