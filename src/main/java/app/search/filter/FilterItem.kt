package app.search.filter

import java.io.Serializable

/** One entry of UrlRule.keywordFilters: a UrlFilter (exact URL) or a KeywordFilter (substring). */
interface FilterItem : Serializable
