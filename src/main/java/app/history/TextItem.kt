/*
 * History list entry holding a text string, reported as type 2.
 */
package app.history

class TextItem(val text: String) : HistoryItemBase() {
    override fun getType(): Int = 2
}
