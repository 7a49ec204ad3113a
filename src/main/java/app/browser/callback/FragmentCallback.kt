package app.browser.callback

import android.content.Intent
import app.billing.ScreenUtils
import app.browser.fragment.WebFragment
import app.browser.fragment.checkBookmark
import app.download2.DownloadUtils
import app.navbar.TopNaviListener
import app.tabs2.TabManager
import com.peldevo.web.smart.browser.ui.bookmarkhistory.BookmarkActivity
import kotlinx.coroutines.launch

/**
 * A fragment's callbacks by kind; 29 is the web page's menu sheet: it gets the index of the chosen item
 * (MenuClickListener). The rows are known by their view ids (BrowserMenuFragment), which the resource
 * compiler numbers in the order of their names: 0 bookmarks and 1 history (the two pages of BookmarkActivity),
 * 2 reload, 3 add bookmark (the row with the bookmark icon), 4 private mode (the row of the switch), 5 downloads
 * (the id the storage screen's downloads row shares), 6 find in page, 7 exit, 8 share, 9 cancel.
 */
class FragmentCallback(val target: Any?, val kind: Int) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val fragment = target as WebFragment
        val activity = fragment.activity ?: return
        val webView = TabManager.browserPage?.webView
        when (index) {
            0, 1 -> activity.startActivity(Intent(activity, BookmarkActivity::class.java).putExtra(BookmarkActivity.KEY_INDEX, index))
            2 -> TopNaviListener(fragment.binding.topNaviBar, 1).invoke(null)
            3 -> {
                val url = webView?.url
                if (!url.isNullOrEmpty()) ScreenUtils.scope.launch { checkBookmark(url, fragment, webView.title ?: url) }
            }
            4 -> TabManager.moveTabToMode(!TabManager.privateMode)
            5 -> DownloadUtils.openDownloadList(activity, false)
            6 -> fragment.uiController.handleSearchAction(0, 0, 0)
            7 -> activity.finish()
            8 -> TopNaviListener(fragment.binding.topNaviBar, 0).invoke(null)
        }
    }
}
