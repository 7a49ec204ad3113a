/*
 * Turns a tap on a home quick-link row into opening that row's NaviData through HomeHeaderView,
 * with the adapter's items as the only source.
 */
package app.navbar

import android.content.Context
import android.view.View
import app.adapters.NaviData
import com.chad.library.adapter4.BaseQuickAdapter
import com.peldevo.web.smart.browser.ui.web.widget.WebHomeView

/** A tap on a home quick link opens it (HomeHeaderView.openNavigation). */
class NavItemCallback(val homeView: WebHomeView, val context: Context) : BaseQuickAdapter.OnItemClickListener<Any> {
    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        // A position past the end of the list, or a null entry, ends the tap with nothing opened.
        val item = adapter.items.getOrNull(position) as NaviData? ?: return
        HomeHeaderView.openNavigation(context, item)
    }
}
