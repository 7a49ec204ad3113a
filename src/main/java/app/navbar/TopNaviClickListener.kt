/*
 * Handles taps on the top bar. Kind 0 opens the search screen seeded with the current page URL;
 * any other kind opens a grid picker whose selection is handled by TopNaviListener with kind 2.
 */
package app.navbar

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import searchnav.SearchLauncher
import app.search2.GridSelectFragment
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.ui.web.widget.TopNaviBar

class TopNaviClickListener private constructor(private val context: Context, private val topBar: TopNaviBar, private val kind: Int) : (View) -> Unit {
    /**
     * The two public constructors differ only in argument order: (context, topBar) selects kind 1,
     * the picker, and (topBar, context) selects kind 0, search.
     */
    constructor(context: Context, topBar: TopNaviBar) : this(context, topBar, 1)

    constructor(topBar: TopNaviBar, context: Context) : this(context, topBar, 0)

    override fun invoke(p1: View) {
        when (kind) {
            0 -> {
                // The context must be an Activity. An empty string is passed when no page is open.
                SearchLauncher.start(context as Activity,
                    TabManager.browserPage?.webView?.url ?: "", topBar.binding.layoutSearch, 1)
            }
            else -> {
                (context as? FragmentActivity)?.let {
                    val fragment = GridSelectFragment()
                    fragment.onSelected = TopNaviListener(topBar, 2)
                    fragment.showSafely(it.supportFragmentManager)
                }
            }
        }
    }
}
