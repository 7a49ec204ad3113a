package app.news.list

/** Hears the list's visible rows (first to last, inclusive) after each scroll. */
fun interface CancelConfirmBinding {
    fun onVisiblePositions(positions: List<Int>)
}
