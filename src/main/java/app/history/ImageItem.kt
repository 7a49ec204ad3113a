/*
 * Image entry of the history list that reports view type 1.
 */
package app.history

class ImageItem(val imgUrl: String) : HistoryItemBase() {
    override fun getType(): Int {
        return 1
    }
}
