package app.history

import ads.AdShowCallback

/** The banner of a native row of the detail list: shown, the row opens; closed, the row leaves the list. */
internal class BannerCallback(private val adapter: NewsAdAdapter, private val item: HistoryListNativeItem) : AdShowCallback {
    override fun onAdClick() {}

    override fun onAdSkip() {}

    override fun onAdShow() {
        item.expanded = true
    }

    override fun onDestroy() {
        adapter.submitList(adapter.currentList.filter { it !== item })
    }
}
