package app.download

import android.util.Patterns
import app.billing.Prefs

/** Finds the web links in a text (shared text, clipboard) and records the one that was opened. */
object UrlExtractor {
    /** The links in the text, in order; a link without a scheme gets https. */
    @JvmStatic
    fun extractUrls(text: String): List<String> {
        val matcher = Patterns.WEB_URL.matcher(text)
        val urls = mutableListOf<String>()
        while (matcher.find()) {
            val link = matcher.group()
            urls.add(if (link.contains("://")) link else "https://$link")
        }
        return urls
    }

    /** Stores the link as the last one taken in, so the clipboard prompt does not offer it again. */
    @JvmStatic
    fun recordUrl(url: String) {
        Prefs.put(url, "WQigHaQbHk")
    }
}
