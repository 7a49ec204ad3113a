package app.billing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Patterns
import android.webkit.MimeTypeMap
import app.adapters.ViewConfig
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.peldevo.web.smart.browser.R
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLDecoder
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * URL, file-name and icon helpers that the browser, the sniffer and the downloads share, and the cache of
 * site icons (ViewConfig by host).
 */
object BitmapUtils {

    /** Site icons by the lowercased host of their page; filled from the database and by page thumbnails. */
    @JvmField
    val cache: MutableMap<String, ViewConfig> = ConcurrentHashMap()

    @JvmField
    val iconCache: MutableMap<String, ViewConfig> = cache

    private val mediaExtensions = setOf("mp4", "m3u8", "webm", "mkv", "mov", "flv", "3gp", "avi", "m4v", "ts", "mp3", "m4a")

    private val backgrounds = intArrayOf(
        R.color.icon_bg_0, R.color.icon_bg_1, R.color.icon_bg_2,
        R.color.icon_bg_3, R.color.icon_bg_4, R.color.icon_bg_5
    )

    /** The host of a URL, "" when it has none. */
    @JvmStatic
    fun hostOf(url: String?): String = runCatching { Uri.parse(url ?: "").host }.getOrNull() ?: ""

    @JvmStatic
    fun getHost(url: String?): String = hostOf(url)

    @JvmStatic
    fun extractHost(url: String?): String = hostOf(url)

    @JvmStatic
    fun domainOf(url: String?): String = hostOf(url)

    /** The host without a leading "www.", as a site's label. */
    @JvmStatic
    fun getDomain(url: String?): String = hostOf(url).removePrefix("www.")

    @JvmStatic
    fun defaultLabel(url: String?): String = getDomain(url)

    /** The key of a page's icon: its lowercased host, or the text itself when it is no URL. */
    @JvmStatic
    fun getIconKey(url: String?): String = hostOf(url).ifEmpty { url ?: "" }.lowercase(Locale.ROOT)

    @JvmStatic
    fun findViewConfig(url: String?): ViewConfig? = cache[getIconKey(url)]

    @JvmStatic
    fun findTemplate(url: String?): ViewConfig? = findViewConfig(url)

    @JvmStatic
    fun findConfig(url: String?): ViewConfig? = findViewConfig(url)

    /** Whether the text is a web address (with or without its scheme) rather than words to search for. */
    @JvmStatic
    fun isUrl(text: String?): Boolean {
        val value = text?.trim() ?: return false
        if (value.isEmpty() || value.contains(' ')) return false
        return value.startsWith("http://") || value.startsWith("https://") || value.startsWith("file://") ||
            value.startsWith("data:") || Patterns.WEB_URL.matcher(value).matches()
    }

    /** Whether the URL is an http(s) address with a host. */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean =
        url != null && (url.startsWith("http://") || url.startsWith("https://")) && hostOf(url).isNotEmpty()

    /** The address that an opened link carries, trimmed; null when there is none. */
    @JvmStatic
    fun parseUrl(url: String?): String? = url?.trim()?.ifEmpty { null }

    /** A relative address resolved against the page it came from. */
    @JvmStatic
    fun resolveUrl(base: String?, url: String): String =
        runCatching { URL(URL(base), url).toString() }.getOrDefault(url)

    /** The URL without its query and fragment. */
    @JvmStatic
    fun normalizeUrl(url: String?): String = (url ?: "").substringBefore('#').substringBefore('?')

    /** The last segment of the URL's path, "" when there is none. */
    @JvmStatic
    fun lastPathSegment(url: String?): String = runCatching { Uri.parse(url ?: "").lastPathSegment }.getOrNull() ?: ""

    /** The decoded file name at the end of the URL's path, "" when there is none. */
    @JvmStatic
    fun fileNameFromUrl(url: String?): String =
        runCatching { URLDecoder.decode(lastPathSegment(normalizeUrl(url)), "UTF-8") }.getOrDefault(lastPathSegment(url))

    @JvmStatic
    fun getUrlFileName(url: String?): String = fileNameFromUrl(url)

    @JvmStatic
    fun getFileName(url: String?): String = fileNameFromUrl(url)

    /** The file name of the URL without its extension, as the name of what it holds. */
    @JvmStatic
    fun fileNameFrom(url: String?): String = fileNameFromUrl(url).substringBeforeLast('.')

    @JvmStatic
    fun fileNameFor(url: String?): String = fileNameFrom(url)

    @JvmStatic
    fun fileNameOf(url: String?): String = fileNameFrom(url)

    /** The file name the URL ends in, with its extension (VideoSniffer names a found video by it). */
    @JvmStatic
    fun nameFromUrl(url: String?): String = fileNameFromUrl(url)

    @JvmStatic
    fun defaultNameFor(url: String?): String = fileNameFrom(url)

    @JvmStatic
    fun cachePathFor(url: String?): String = fileNameFromUrl(url)

    /** The lowercased extension of the URL's file name, "" when it has none. */
    @JvmStatic
    fun extensionOf(url: String?): String {
        val name = fileNameFromUrl(url)
        return if (name.contains('.')) name.substringAfterLast('.').lowercase(Locale.ROOT) else ""
    }

    @JvmStatic
    fun guessExtension(url: String?): String = extensionOf(url)

    @JvmStatic
    fun isMediaExtension(extension: String?): Boolean = extension != null && extension.lowercase(Locale.ROOT) in mediaExtensions

    /** Whether the address or path names an HLS playlist. */
    @JvmStatic
    fun isHls(url: String?): Boolean = url != null && normalizeUrl(url).lowercase(Locale.ROOT).endsWith(".m3u8")

    /** The name with the characters that file systems refuse replaced by "_". */
    @JvmStatic
    fun safeFileName(name: String): String = name.replace(Regex("[\\\\/:*?\"<>|\\s]+"), "_").trim('_')

    /** The file name of a media address, as MediaTypeUtils.isDirectDownloadable reads its extension from it. */
    @JvmStatic
    fun normalizeFileName(url: String): String = safeFileName(fileNameFromUrl(url))

    /** The name with the extension of its content type added. */
    @JvmStatic
    fun appendExtension(name: String, contentType: String?): String {
        val mime = contentType?.substringBefore(';')?.trim()?.lowercase(Locale.ROOT)
        val extension = mime?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) } ?: return name
        return "$name.$extension"
    }

    /** The folder of a stream's parts: its title, or the name in its address, made safe for a path. */
    @JvmStatic
    fun buildFolderName(title: String?, url: String?): String =
        safeFileName(title?.takeIf { it.isNotBlank() } ?: fileNameFrom(url)).ifEmpty { url.hashCode().toString() }

    /** A name in the folder that no file holds yet: name.ext, else name(1).ext, name(2).ext... */
    @JvmStatic
    fun buildOutputName(parentDir: String, name: String, extension: String): String {
        val base = name.substringBeforeLast('.')
        var candidate = "$base.$extension"
        var index = 1
        while (File(parentDir, candidate).exists()) candidate = "$base(${index++}).$extension"
        return candidate
    }

    /** The background colour of a site's initial, by its colour index. */
    @JvmStatic
    fun colorResource(index: Int): Int = backgrounds[Math.floorMod(index, backgrounds.size)]

    @JvmStatic
    fun placeholderRes(index: Int): Int = colorResource(index)

    @JvmStatic
    fun placeholderResource(index: Int): Int = colorResource(index)

    /** Glide options that round an image's corners by the radius in pixels. */
    @JvmStatic
    fun cornerRadius(radiusPx: Int): RequestOptions = RequestOptions.bitmapTransform(RoundedCorners(radiusPx))

    /** The drawable drawn on a square bitmap of the size; null when there is no drawable. */
    @JvmStatic
    fun toBitmap(drawable: Drawable?, size: Int): Bitmap? {
        if (drawable == null) return null
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return Bitmap.createScaledBitmap(drawable.bitmap, size, size, true)
        }
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, size, size)
        drawable.draw(canvas)
        return bitmap
    }

    /** Writes the bitmap as a PNG named name in the folder; whether it was written. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, dir: String?, name: String): Boolean = runCatching {
        val folder = File(dir ?: return false)
        folder.mkdirs()
        FileOutputStream(File(folder, name)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.getOrDefault(false)

    @JvmStatic
    fun save(bitmap: Bitmap, dir: String?, name: String): Boolean = saveBitmap(bitmap, dir, name)
}
