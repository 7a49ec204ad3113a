/*
 * Handles search-bar events for SearchActivity2. Submitting turns the text into a URL and passes
 * it to submitSearch. Editing switches between the idle panel, with URL prefix tips and ads, and
 * the typing state, with domain suffix tips and a debounced layout pass. Cancelling closes the
 * screen. Both submit and edit store the text in pendingQuery, which RecommendAdapter reads for
 * highlighting.
 */
package app.search2

import app.ui.binding.SearchActivityBinding
import android.view.View
import androidx.lifecycle.viewModelScope
import app.billing.BitmapUtils
import app.billing.SearchEngines
import app.locale.LanguageManager
import app.ui.click.SearchSuggestionController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchInputListener(
    val activity: SearchActivity2,
) : SearchSuggestionController {

    override fun onQuerySubmit(query: String) {
        val host = activity
        (host.binding as SearchActivityBinding).searchBar.hideSoftKeyboard()
        host.pendingQuery = query
        // Text that BitmapUtils.isUrl accepts is loaded unchanged, and anything else becomes a
        // search-engine URL.
        val url = if (BitmapUtils.isUrl(query)) query else SearchEngines.buildSearchUrl(query)
        host.submitSearch(url, true)
    }

    override fun onQueryChanged(query: String) {
        val length = query.length
        val host = activity
        // An empty field brings back the default panel with URL prefix tips, clears results and
        // starts a fresh native-ad load.
        if (length == 0) {
            val ui = host.binding as SearchActivityBinding
            (ui.hintList.adapter as TipAdapter).submitList(SearchActivity2.URL_PREFIXES)
            host.clearResults()
            val model = host.viewModel
            model.viewModelScope.launch(Dispatchers.Main) { model.loadNativeAds() }
            ui.defaultPanel.visibility = View.VISIBLE
            // The launched load is only dispatched, not yet run, so this reflects an ad the
            // activity already holds.
            ui.rlAd.visibility = if (host.nativeAd != null) View.VISIBLE else View.GONE
        } else {
            val ui = host.binding as SearchActivityBinding
            val lang = LanguageManager.loadLanguageKey()
            // A fresh list is built each time, so adding the language domain never changes
            // SEARCH_SUFFIXES itself.
            val tips = ArrayList<String>(SearchActivity2.SEARCH_SUFFIXES)
            // When searchWord differs from the stored language key, one extra domain tip is added,
            // and ".cn" is used when LANGUAGE_DOMAINS has no entry for that key.
            if (host.searchWord != lang) {
                val ext = SearchActivity2.LANGUAGE_DOMAINS[lang] as String? ?: ".cn"
                tips.add(ext)
            }
            ui.defaultPanel.visibility = View.GONE
            ui.rlAd.visibility = View.GONE
            (ui.hintList.adapter as TipAdapter).submitList(tips)
            val handler = host.mainHandler
            // Debounce: each change cancels the pending layoutRunnable and posts it again, so it
            // runs only 500 ms after the last edit.
            handler.removeCallbacks(host.layoutRunnable)
            handler.postDelayed(host.layoutRunnable, 500L)
        }
        // Stored in both branches, so an empty field also resets the highlight query.
        host.pendingQuery = query
    }

    override fun onSearchReset() {
        /* intentionally empty */
    }

    override fun onCancel() {
        activity.closeSearch(false, true)
    }

    override fun isHistoryEnabled(): Boolean = true
}
