package com.peldevo.web.smart.browser.ui.web.widget

import android.content.Context
import android.util.AttributeSet
import app.navbar.HomeHeaderView

/**
 * The browser's home page (shown at about:blank): search bars, the quick-link grid and the news
 * list, all built by HomeHeaderView.
 */
class WebHomeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HomeHeaderView(context, attrs, defStyleAttr) {

    /** Re-applies the engine icons, storage figure, grid and private-mode icon. */
    fun refreshData() = refreshContent()
}
