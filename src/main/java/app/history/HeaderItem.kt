/*
 * A titled history list entry that always reports view type 0.
 */
package app.history

class HeaderItem(val title: String) : HistoryItemBase() {
    override fun getType(): Int {
        return 0
    }
}
