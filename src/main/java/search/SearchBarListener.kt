/*
 * Maps SearchSuggestionController's callbacks onto this interface's four methods, so implementers
 * write only those; the history switch follows isConsumed, and a reset does nothing.
 */
package search

import app.ui.click.SearchSuggestionController

/** A search bar's controller under the names app.ads.Dispatcher implements it by. */
interface SearchBarListener : SearchSuggestionController {
    fun onTextSubmitted(text: String)

    fun onTextChanged(text: String)

    fun onSearchClicked()

    fun isConsumed(): Boolean

    override fun onQuerySubmit(query: String) = onTextSubmitted(query)

    override fun onQueryChanged(query: String) = onTextChanged(query)

    override fun onButtonClick() = onSearchClicked()

    override fun isHistoryEnabled(): Boolean = isConsumed()

    override fun onSearchReset() {}
}
