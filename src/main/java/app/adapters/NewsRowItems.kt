package app.adapters

/** A native ad slot of a news list (view type 1); the news adapters' TypeOneItem. */
typealias NativeAdItem = TypeOneItem

/** The end-of-list text row of a news list (view type 3). */
class HistoryListTextItem : ItemType {
    override fun getType(): Int = 3
}
