package y5

import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ActivityBookmarkBinding
import com.peldevo.web.smart.browser.ui.bookmarkhistory.BookmarkActivity

/**
 * Follows the bookmarks screen's pager: the tab of the page is selected, and the bookmarks page shows the add
 * button where the history page shows the delete button.
 */
class PageChangeListener(val activity: BookmarkActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val binding = activity.binding as ActivityBookmarkBinding
        binding.tvBookmark.isSelected = position == 0
        binding.tvHistory.isSelected = position == 1
        if (position == 0) {
            activity.crossfade(binding.ivDelete, binding.ivAdd)
        } else {
            activity.crossfade(binding.ivAdd, binding.ivDelete)
        }
    }
}
