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
 * (MenuClickListener). The rows are known only by their view ids (BrowserMenuFragment), which the resource
 * compiler numbers in the order of their names, so each row's place among the ids whose names the code gives
 * tells what it is: 3 add bookmark (just before ll_add_navigation; its icon just after iv_add, its text before
 * tv_agree), 4 private mode (the row of the switch, between ll_news_top and ll_scan), 5 downloads (the id the
 * storage screen's downloads row shares, just before ll_empty), 1 history (between ll_folder and ll_home),
 * 6 find in page (just before ll_folder), 0 bookmarks (after ll_add_navigation), 9 cancel (btn_cancel). Less
 * certain, from their places alone: 2 reload, 7 exit, 8 share.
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
