package app.history

import android.view.View

/** The news screens' "more" menu is the anchored list popup. */
typealias MorePopupWindow = MenuPopupWindow
typealias FlushPendingJob = MenuPopupWindow
typealias MoreMenuClickListener = MenuItemClickAction

/** Told of the picked row (view, position). */
var MenuPopupWindow.onItemClick: ((View, Int) -> Unit)?
    get() = onSelectedListener
    set(value) {
        onSelectedListener = value
    }

/** Opens the menu above the anchor, right edges aligned. */
fun MenuPopupWindow.showAbove(anchor: View) = showAt(anchor, 1, 4, 0, 0)

/** The detail page's lower list (the related items between two spinner rows). */
internal typealias DetailListAdapter = NewsAdAdapter

/** A news item opened from a notification or link is marked read. */
suspend fun RouterHost(newsId: Long) = recordNewsView(newsId)

/** Once the list has laid out its new rows, the native ad row that insertAd added is filled. */
suspend fun NewsFragment.autoInsertAdIfEligible() {
    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
        val list = binding.recyclerView
        list.post { adapter.bindNativeAd(lastAdPosition, list) }
    }
}
