package app.download.db

import app.search.filter.UrlRule

/**
 * Orders a stream's variants from the highest resolution (statusCode) down, so the first is the best one;
 * the download dialogs sort their variant grids with it.
 */
class UrlRuleComparator(private val kind: Int) : Comparator<UrlRule> {
    override fun compare(a: UrlRule, b: UrlRule): Int = b.statusCode.compareTo(a.statusCode)
}
