/*
 * A tap on a search suggestion records it as the pending query and submits it as a search.
 */
package app.callback

import android.view.View
import app.search2.SearchActivity2
import app.ui.adapter.ItemClickListener
import com.chad.library.adapter4.BaseQuickAdapter

/** The search screen's suggestion list click (kind 22): the suggestion is searched. */
class RefreshCallback(private val activity: SearchActivity2, private val kind: Int) : ItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A position outside the list or a null row gives null, and the tap is then ignored.
        val text = adapter.items.getOrNull(position) as String? ?: return
        activity.pendingQuery = text
        activity.submitSearch(text, true)
    }
}
