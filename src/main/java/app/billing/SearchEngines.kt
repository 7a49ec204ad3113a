/*
 * Lists the search engines the browser offers and builds search URLs from the engine chosen in
 * Prefs under KEY_CURRENT_SEARCH_ENGINE. Each engine's map key matches its upper-case id, which is
 * the value stored in Prefs. The encoded query is appended to that engine's URL prefix.
 */
package app.billing

import com.peldevo.web.smart.browser.R
import java.net.URLEncoder

object SearchEngines {
    /**
     * These are bare domains, so hosts with subdomains such as search.yahoo.com or m.baidu.com in
     * the URLs below do not appear here in that exact form.
     */
    val domains = setOf("google.com", "bing.com", "yahoo.com", "duckduckgo.com", "yandex.com", "baidu.com", "coccoc.com")

    /** The engines' hosts, under the name the web tab's page-start check reads. */
    val hosts: Set<String> get() = domains

    val engines = mapOf(
        "GOOGLE" to SearchEngine("GOOGLE", R.drawable.logo_google, R.string.google2, "https://www.google.com/search?q="),
        "BING" to SearchEngine("BING", R.drawable.logo_bing, R.string.bing, "https://www.bing.com/search?q="),
        "YAHOO" to SearchEngine("YAHOO", R.drawable.logo_yahoo, R.string.yahoo2, "https://search.yahoo.com/yhs/search?p="),
        "DUCKDUCKGO" to SearchEngine("DUCKDUCKGO", R.drawable.logo_duckduckgo, R.string.duckduckgo, "https://duckduckgo.com/?q="),
        "YANDEX" to SearchEngine("YANDEX", R.mipmap.logo_yandex, R.string.yandex, "https://yandex.com/search/?text="),
        "BAIDU" to SearchEngine("BAIDU", R.drawable.logo_baidu, R.string.baidu, "https://m.baidu.com/s?wd="),
        "COCCOC" to SearchEngine("COCCOC", R.drawable.logo_coccoc, R.string.coccoc2, "https://coccoc.com/search?query="),
    )

    /**
     * The text is form-encoded, so with BING chosen, "a b&c" becomes a+b%26c placed after BING's
     * prefix.
     */
    fun buildSearchUrl(currentText: String): String {
        return getCurrentEngine().searchUrl + URLEncoder.encode(currentText, "UTF-8")
    }

    // Falls back to Google when the stored key matches no engine
    fun getCurrentEngine(): SearchEngine = engines[Prefs.getString("KEY_CURRENT_SEARCH_ENGINE", "GOOGLE")] ?: engines["GOOGLE"]!!
}
