/*
 * Holds one serializable, mutable URL entry: page and file details, size, progress and state
 * fields, plus nested rules and filter items. matchesFilter decides whether a page URL applies. It
 * checks keywordFilters when that list has entries and otherwise compares the URL with pageUrl.
 * Equality looks only at hash and tag.
 */
package app.search.filter

import java.io.Serializable

class UrlRule : Serializable {
    @JvmField
    var note: String? = null

    @JvmField
    var pageUrl: String? = null

    @JvmField
    var path: String? = null

    @JvmField
    var statusCode: Int = 0

    @JvmField
    var type: Int = 0

    /**
     * Not read by matchesFilter, which looks only at keywordFilters and pageUrl.
     */
    @JvmField
    var filters: ArrayList<UrlRule>? = null

    /**
     * When non-empty, this list alone decides matchesFilter; items other than UrlFilter and
     * KeywordFilter never match.
     */
    @JvmField
    var keywordFilters: ArrayList<FilterItem>? = null

    @JvmField
    var isPrivate: Boolean = false

    /** The row's download state, as the detect dialog and the download start set it (0 and 4 ready, 2 started, 3 paused). */
    @JvmField
    var retryCount: Int = 0

    @JvmField
    var endIndex: Int = 0

    @JvmField
    var startIndex: Int = 0

    @JvmField
    var selected: Boolean = false

    /** The detect dialog row's resolution list is open (its first row starts open). */
    @JvmField
    var enabled: Boolean = false

    @JvmField
    var fileName: String? = null

    @JvmField
    var referer: String? = null

    @JvmField
    var hash: String? = null

    @JvmField
    var tag: String? = null

    /** The media's extension or format ("mp4", "m3u8"...), as the sniffer resolved it. */
    @JvmField
    var label: String? = null

    @JvmField
    var title: String? = null

    @JvmField
    var sizeBytes: Long = 0

    @JvmField
    var progress: Double = 0.0

    @JvmField
    var priority: Int = -1

    @JvmField
    var id: String? = ""

    /**
     * Taken when the object is built. Java deserialization restores the saved value instead, since
     * the constructor does not run.
     */
    @JvmField
    val createdAt: Long = System.currentTimeMillis()

    /**
     * A null URL always matches. Example: with keywordFilters [KeywordFilter("video")],
     * "site/video/1" matches and "site/a" does not. With no filters, only a URL equal to pageUrl
     * matches.
     */
    fun matchesFilter(pageUrl: String?): Boolean {
        if (pageUrl == null) return true
        val filters = this.keywordFilters
        if (filters != null && filters.isNotEmpty()) {
            for (next in filters) {
                if (next is UrlFilter) {
                    if (pageUrl == next.url) {
                        return true
                    }
                } else if (next is KeywordFilter) {
                    if (pageUrl.contains(next.keyword, false)) {
                        return true
                    }
                }
            }
            return false
        }
        return pageUrl == this.pageUrl
    }

    /**
     * Equal when both hash and tag match, with null matching null; every other field is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is UrlRule) {
            if (other.hash == this.hash && other.tag == this.tag) {
                return true
            }
        }
        return false
    }
}
