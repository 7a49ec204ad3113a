/*
 * Filter item that matches only when a page URL equals its url exactly.
 */
package app.search.filter

class UrlFilter(@JvmField val url: String) : FilterItem
