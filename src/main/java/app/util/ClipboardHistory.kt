package app.util

import app.download.UrlExtractor

/** The links found in copied text, as the clipboard check reads them: [findAll] keeps them, [clear] forgets them. */
object ClipboardHistory {
    private val links = ArrayList<String>()

    fun findAll(text: String?): List<String> {
        links.addAll(UrlExtractor.extractUrls(text ?: ""))
        return links
    }

    fun clear() {
        links.clear()
    }
}
