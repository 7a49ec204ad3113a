package app.util

import app.download.UrlExtractor

/** The links found in copied text, as the clipboard check reads them: [findAll] keeps those of the latest text, [clear] forgets them. */
object ClipboardHistory {
    private val links = ArrayList<String>()

    fun findAll(text: String?): List<String> {
        links.clear()
        links.addAll(UrlExtractor.extractUrls(text ?: ""))
        return links
    }

    fun clear() {
        links.clear()
    }
}
