/*
 * Forwards SearchSuggestionController's callbacks to four methods an implementer writes: a submit
 * goes to handleText, and history enabling follows shouldIntercept; onSearchReset is empty.
 */
package searchbar

import app.ui.click.SearchSuggestionController

/** A search bar's controller under the names app.ads.CallbackHub implements it by. */
interface SearchBarListener : SearchSuggestionController {
    fun handleText(query: String)

    fun onTextChanged(text: String)

    fun onSearchClicked()

    fun shouldIntercept(): Boolean

    override fun onQuerySubmit(query: String) = handleText(query)

    override fun onQueryChanged(query: String) = onTextChanged(query)

    override fun onButtonClick() = onSearchClicked()

    override fun isHistoryEnabled(): Boolean = shouldIntercept()

    override fun onSearchReset() {}
}
