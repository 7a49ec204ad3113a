/*
 * Applies insets to the search screen's content padding and forwards tip and suggestion clicks
 * into the search bar. Top padding is cutoutHeight, or the status bar height when cutoutHeight is
 * -1. Bottom padding is the activity's bottomInset, plus the reported amount when it is positive.
 */
package app.search2

import app.ui.binding.SearchActivityBinding
import android.view.View
import app.ui.SearchActivityBase
import com.chad.library.adapter4.BaseQuickAdapter
import app.ui.adapter.ItemClickListener
import app.ui.insets.PaddingListener
import display.WindowUtils

class SearchPageCallbacks(val activity: SearchActivity2) : PaddingListener, ItemClickListener {

    /**
     * Example: totalPx 300 with bottomInset 48 gives a bottom padding of 348. A totalPx of zero or
     * below leaves only the 48.
     */
    override fun applyTopPadding(totalPx: Int) {
        val host = activity
        if (totalPx > 0) {
            val container = (host.binding as SearchActivityBinding).contentLayout
            val cutout = SearchActivityBase.cutoutHeight
            container.setPadding(
                0,
                if (cutout == -1) WindowUtils.getStatusBarHeight() else cutout,
                0,
                totalPx + host.bottomInset
            )
            (host.binding as SearchActivityBinding).contentLayout.requestLayout()
        } else {
            val container = (host.binding as SearchActivityBinding).contentLayout
            val cutout = SearchActivityBase.cutoutHeight
            container.setPadding(
                0,
                if (cutout == -1) WindowUtils.getStatusBarHeight() else cutout,
                0,
                host.bottomInset
            )
            (host.binding as SearchActivityBinding).contentLayout.requestLayout()
        }
    }

    /**
     * getOrNull passes null to insertText for a position outside the list instead of throwing. The
     * item is cast to String.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (activity.binding as SearchActivityBinding).searchBar.insertText(adapter.items.getOrNull(position) as String?)
    }
}
