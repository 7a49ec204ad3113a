package com.peldevo.web.smart.browser.ui.web.widget

import android.content.Context
import android.util.AttributeSet
import app.navbar.HomeHeaderView
import app.ui.binding.HomeBinding
import homefeed.ListState

/**
 * The browser's home page (shown at about:blank): search bars, the quick-link grid and the news
 * list, all built by HomeHeaderView.
 */
class WebHomeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HomeHeaderView(context, attrs, defStyleAttr) {

    /** The main layout's views, the next page's token and the page request, as the home feed callback (HomeCallback) reads them. */
    @JvmField
    val views: HomeBinding = binding

    @JvmField
    var pageToken: String? = null

    @JvmField
    val onLoadMore: (String, Boolean) -> Unit = { token, more -> action?.invoke(token, more) }

    /** Re-applies the engine icons, storage figure, grid and private-mode icon. */
    fun refreshData() = refreshContent()

    /** The feed's items as the list shows them (with the ad row when ads are on). */
    fun toItems(items: List<Any?>): List<Any?> = withAdEntry(items)

    /** Shows or hides the news title for the list's state. */
    fun showState(state: ListState) = updateNewsVisibility(state)
}
