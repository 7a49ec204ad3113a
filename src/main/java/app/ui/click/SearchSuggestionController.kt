package app.ui.click

/**
 * What a SearchInputBar reports to the screen that holds it: a submitted query, each change of the
 * text, a cancel. A bar whose controller keeps no history (isHistoryEnabled false) shows a hint
 * instead of an editable field.
 */
interface SearchSuggestionController {
    fun onQuerySubmit(query: String)

    fun onQueryChanged(query: String)

    fun onSearchReset()

    fun onCancel()

    fun isHistoryEnabled(): Boolean

    /** A tap on the bar itself. */
    fun onButtonClick() {}
}
