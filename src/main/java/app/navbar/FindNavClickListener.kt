/*
 * Handles the previous and next buttons of the in-page find bar. It first hides the soft keyboard
 * if it is showing, then, only when the bar has an action, moves the find highlight in the current
 * tab's WebView.
 */
package app.navbar

import android.content.Context
import android.view.View
import app.billing.AppHelper
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.ui.web.widget.PageSearchBar

class FindNavClickListener(private val context: Context, private val searchBar: PageSearchBar, private val kind: Int) : (View) -> Unit {
    override fun invoke(p1: View) {
        when (kind) {
            0 -> {
                if (AppHelper.isKeyboardActive(context, searchBar.binding.edtContent)) {
                    AppHelper.hideSoftKeyboard(context, searchBar.binding.edtContent)
                }
                if (searchBar.action != null) {
                    // findNext(false) steps back to the previous match, so kind 0 is previous and
                    // any other kind is next.
                    TabManager.browserPage?.webView?.findNext(false)
                }
            }
            else -> {
                if (AppHelper.isKeyboardActive(context, searchBar.binding.edtContent)) {
                    AppHelper.hideSoftKeyboard(context, searchBar.binding.edtContent)
                }
                if (searchBar.action != null) {
                    TabManager.browserPage?.webView?.findNext(true)
                }
            }
        }
    }
}
