/*
 * Pins down UrlRule.matchesFilter. With no filters, a null URL or the page's own URL matches and
 * any other URL does not. Once keyword filters are set, they alone decide: the page URL stops
 * matching, and keyword matches are case-sensitive.
 */
package app.search.filter

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Which sniffed videos belong to a page: the rule VideoSniffer filters its list with. */
class UrlRuleTest {

    @Test
    fun filtersDecideBeforeThePageUrl() {
        val rule = UrlRule().apply { pageUrl = "https://a.example/watch" }
        assertTrue(rule.matchesFilter(null))
        assertTrue(rule.matchesFilter("https://a.example/watch"))
        assertFalse(rule.matchesFilter("https://b.example/watch"))

        rule.keywordFilters = arrayListOf(UrlFilter("https://b.example/watch"), KeywordFilter("/clip/"))
        assertTrue(rule.matchesFilter("https://b.example/watch"))
        assertTrue(rule.matchesFilter("https://c.example/clip/1"))
        assertFalse(rule.matchesFilter("https://a.example/watch"))
        assertFalse(rule.matchesFilter("https://c.example/CLIP/1"))
    }
}
