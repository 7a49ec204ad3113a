/*
 * Reacts to top-bar events chosen by kind: 0 shares the current URL, 1 reloads the current page,
 * and any other kind applies a search engine picked in GridSelectFragment, which arrives as the
 * argument.
 */
package app.navbar

import android.content.Intent
import app.analytics3.SearchEngineChangedEvent
import app.billing.Prefs
import app.billing.SearchEngine
import app.browser.fragment.WebFragment
import app.browser.actions.BookmarkAction
import app.core.AdUtils
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.ui.web.widget.TopNaviBar

class TopNaviListener(private val topBar: TopNaviBar, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val view = topBar as SearchEngineView
        when (kind) {
            0 -> {
                view.action?.let { action ->
                    val context = ((action as BookmarkAction).fragment as WebFragment).context ?: return@let
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        val url = TabManager.browserPage?.webView?.url ?: ""
                        putExtra(Intent.EXTRA_TEXT, url)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(Intent.createChooser(shareIntent, "share"))
                }
            }
            1 -> if (view.action != null) {
                TabManager.browserPage?.webView?.reload()
            }
            else -> {
                val engine = p1 as SearchEngine
                view.binding.ivSearchEngine.setImageResource(engine.iconRes)
                // Persists the choice through Prefs, then posts a SearchEngineChangedEvent through
                // the object that AdUtils.getNamedLock returns for the event class name. By then
                // the icon has already been swapped.
                Prefs.putString(engine.key, "KEY_CURRENT_SEARCH_ENGINE")
                AdUtils.getNamedLock(SearchEngineChangedEvent::class.java.name)
                    .post(SearchEngineChangedEvent())
            }
        }
    }
}
