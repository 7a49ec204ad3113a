package com.peldevo.web.smart.browser.ui.web.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.navbar.SearchEngineView
import app.navbar.TopNaviClickListener
import app.navbar.TopNaviListener
import app.ui.binding.SearchEngineBinding

/**
 * The web page's top bar: engine icon (opens the engine choice), the page title (opens search with
 * the page URL), share and reload.
 */
class TopNaviBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SearchEngineView(context, attrs, defStyleAttr) {

    init {
        binding = SearchEngineBinding.inflate(LayoutInflater.from(context), this, true)
        val search = TopNaviClickListener(this, context)
        binding.layoutSearch.setOnClickListener { search(it) }
        val engine = TopNaviClickListener(context, this)
        binding.ivSearchEngine.setOnClickListener { engine(it) }
        val share = TopNaviListener(this, 0)
        binding.ivShare.setOnClickListener { share(it) }
        val reload = TopNaviListener(this, 1)
        binding.ivRefresh.setOnClickListener { reload(it) }
        loadSearchIcon()
    }

    /** Shows the current engine and the private-mode badge again. */
    fun refreshState() = loadSearchIcon()
}
