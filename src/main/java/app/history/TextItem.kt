package app.history

/**
 * A history item holding plain text; its view type is always 2.
 */
class TextItem(val text: String) : HistoryItemBase() {
    override val type: Int
        get() = 2
}
