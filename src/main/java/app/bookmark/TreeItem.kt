package app.bookmark

import app.adapters.WebHistoryItem

/**
 * A row of the bookmark lists: the bookmark or folder ([bookmark], read as [item] too), whether the
 * row is picked ([selected]: ticked in the selection mode of the bookmark list, or the current folder in
 * the folder picker), and whether its address is a home quick link ([isNavigation]).
 */
class TreeItem(
    val bookmark: WebHistoryItem,
    var expanded: Boolean = false,
    var selected: Boolean = false,
    val isNavigation: Boolean = false,
) {
    val item: WebHistoryItem get() = bookmark
}
