/*
 * Abstract top-bar frame that shows the current search engine's icon, a private-mode badge and a
 * title, all through a binding that must be set first.
 */
package app.navbar

import app.browser.actions.BookmarkAction

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.billing.SearchEngines
import app.image.IconTransformation
import app.tabs2.TabManager
import app.ui.binding.SearchEngineBinding
import com.bumptech.glide.Glide

abstract class SearchEngineView(
    context: Context, attrs: AttributeSet?, defStyle: Int) : FrameLayout(context, attrs, defStyle) {
    lateinit var binding: SearchEngineBinding
    var action: BookmarkAction? = null

    fun loadSearchIcon() {
        val engine = SearchEngines.getCurrentEngine()
        // Glide loads the engine icon with IconTransformation applied. The badge is shown only
        // while TabManager is in private mode and is removed from layout otherwise.
        Glide.with(binding.ivSearchEngine).load(engine.iconRes)
            .transform(IconTransformation())
            .into(binding.ivSearchEngine)
        val enabled = TabManager.privateMode
        binding.privateBadge.visibility = if (enabled) View.VISIBLE else View.GONE
    }
    fun setTitle(text: String) { binding.tvTitle.text = text }
}
