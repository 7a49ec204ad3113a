/*
 * Decides whether a sniffed media entry can be downloaded directly, maps a content type to a video
 * extension through extensionMimeTypes, and records detected videos in VideoSniffer.videos when
 * the referer host fits the current page. urlCache and its thumbnails view are one map, so a write
 * through either is seen through the other.
 */
package app.download

import app.files.FileTypeUtils

import android.text.TextUtils
import app.billing.BitmapUtils
import app.tabs2.TabManager
import app.webview.VideoSniffer
import app.search.filter.UrlRule
import java.net.MalformedURLException
import java.util.Locale

object MediaTypeUtils {
    /**
     * Each key is an extension and each value lists substrings that, when found in a lower-cased
     * content type, select that key; the m3u8 list also takes generic types such as text/plain and
     * text/html.
     */
    @JvmField
    val extensionMimeTypes: HashMap<String, ArrayList<String>> =
        hashMapOf(
            Pair(
                "m3u8",
                arrayListOf(
                    "application/octet-stream",
                    "application/vnd.apple.mpegurl",
                    "application/mpegurl",
                    "application/x-mpegurl",
                    "audio/mpegurl",
                    "audio/x-mpegurl",
                    "text/plain",
                    "text/plain; charset=utf-8",
                    "text/html",
                    "m3u8"
                )
            ),
            Pair(
                "mp4",
                arrayListOf(
                    "video/mp4",
                    "application/mp4",
                    "video/h264"
                )
            ),
            Pair(
                "flv",
                arrayListOf("video/x-flv")
            ),

            Pair(
                "f4v",
                arrayListOf("video/x-f4v")
            ),
            Pair(
                "mpeg",
                arrayListOf("video/vnd.mpegurl")
            )
        )


    /**
     * A non-zero size counts as downloadable at once; with size 0 the decision falls to the
     * extension read from the lower-cased, normalized tag.
     */
    @JvmStatic
    fun isDirectDownloadable(videoInfo: UrlRule): Boolean {
        val size = videoInfo.sizeBytes
        if (size == 0L) {
            val tag = videoInfo.tag
            if (tag != null && !TextUtils.isEmpty(tag)) {
                var filename = tag.lowercase()
                filename = BitmapUtils.normalizeFileName(filename)
                if (filename.contains(".")) {
                    // Only the text between the first and second dot is taken, so "clip.mp4" gives
                    // "mp4" but "a.b.mp4" gives "b".
                    val suffix: String? = filename.split(
                        ".",
                    ).getOrNull(1)

                    if (suffix == null || TextUtils.isEmpty(suffix)) {
                        return false
                    }

                    // Matching is by substring, so a suffix such as "mp4_hd" also passes.
                    return if (suffix.contains("m3u8")
                        || suffix.contains("rm")
                        || suffix.contains("rmvb")
                        || suffix.contains("mpg")
                        || suffix.contains("mpeg")
                        || suffix.contains("wmv")
                        || suffix.contains("asf")
                        || suffix.contains("asx")
                        || suffix.contains("m4v")
                        || suffix.contains("avi")
                        || suffix.contains("dat")
                        || suffix.contains("mkv")
                        || suffix.contains("mpe")
                        || suffix.contains("3gp")
                        || suffix.contains("mov")
                        || suffix.contains("mp4")
                        || suffix.contains("flv")
                        || suffix.contains("vob")
                        || suffix.contains("swf")
                    ) {
                        true
                    } else false
                }
            }
            // A size of 0 with an empty tag, or with a tag that has no dot, is not downloadable.
            return false
        }
        return true
    }

    /**
     * resolve video extension from url or mime type
     */
    @JvmStatic
    fun resolveExtension(url: String?, contentType: String): String? {
        // A null URL returns null before any lookup.
        val url = url ?: return null
        try {
            val filename = BitmapUtils.getUrlFileName(url)
            // When the URL's filename is classified as mp4, the given content type is replaced
            // with video/mp4.
            val finalContentType =
                if ("mp4" == FileTypeUtils.getFileType(
                        filename
                    )
                ) "video/mp4" else contentType
            val lowercaseMimeType = finalContentType.lowercase(Locale.getDefault())
            if (!TextUtils.isEmpty(lowercaseMimeType)) {
                // Keys are scanned in HashMap order, and the first extension whose list holds a
                // substring of the content type is returned.
                for (mimeType in extensionMimeTypes.keys) {
                    val types: ArrayList<String>? = extensionMimeTypes[mimeType]
                    if (types != null) {
                        for (type in types) {
                            if (lowercaseMimeType.contains(type)) {
                                // A content type that is exactly "m3u8" counts only when the URL
                                // also contains m3u8; with type "m3u8" and a URL ending in ".ts",
                                // that entry is skipped and the scan goes on.
                                if (lowercaseMimeType != "m3u8" || url.contains("m3u8")) {
                                    return mimeType
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: MalformedURLException) {
            // A MalformedURLException from the filename lookup is printed, and the method returns
            // null.
            e.printStackTrace()
        }
        return null
    }

    /**
     * store video info in memory
     * only when the referer host is unknown or matches the current page host
     */
    @JvmStatic
    fun cacheVideoInfo(videoInfo: UrlRule, url: String, referer: String?): Boolean {
        val host = BitmapUtils.getHost(referer)
        // The entry is rejected only when the referer yields a host that differs from the current
        // page's mediaUrl; a null host lets it through.
        if (TabManager.browserPage?.webClient?.mediaUrl != host && null != host) {
            return false
        }
        // A later detection of the same URL overwrites the earlier entry.
        VideoSniffer.videos[url] = videoInfo
        return true
    }

    /**
     * The thumbnails cast is unchecked, so a non-string value stored here fails only when a reader
     * uses it as a String.
     */
    @JvmField
    val urlCache = HashMap<String?, Any?>()

    /** The thumbnail cache (urlCache) under the name the detect list reads it by. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    val thumbnails: HashMap<String?, String?> get() = urlCache as HashMap<String?, String?>
}
