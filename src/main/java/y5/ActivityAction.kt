package y5

import app.bookmark.BookmarkPagerAdapter
import com.peldevo.web.smart.browser.ui.bookmarkhistory.BookmarkActivity

/**
 * The bookmarks screen's blocks: kind 0 leaves after the back ad, kind 1 builds the pager's adapter (its lazy
 * value).
 */
class ActivityAction(val activity: BookmarkActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> activity.finishAfterAd()
        else -> BookmarkPagerAdapter(activity)
    }
}
