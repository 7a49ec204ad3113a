package app.bookmark

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.peldevo.web.smart.browser.ui.bookmarkhistory.BookmarkActivity

/** The two pages of the bookmarks and history screen: the bookmarks (0) and the browsing history (1, the screen's navigator). */
class BookmarkPagerAdapter(private val activity: BookmarkActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) BookmarkFragment() else activity.navigator.value as Fragment
}
