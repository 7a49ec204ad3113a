package app.news.list

import news.ItemsListener

/** What hears the list's visible rows after each scroll (the list page's dispatcher). */
typealias CancelConfirmBinding = ItemsListener

/** Hands on the visible rows, first to last inclusive. */
fun ItemsListener.onVisiblePositions(positions: List<Int>) = onItemsChanged(positions)
