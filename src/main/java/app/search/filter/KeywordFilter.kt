/*
 * Filter item that matches when a page URL contains its keyword, case-sensitively.
 */
package app.search.filter

class KeywordFilter(@JvmField val keyword: String) : FilterItem
