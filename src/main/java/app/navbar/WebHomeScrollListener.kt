/*
 * Handles the home news list. Kind 0 scrolls it to the top; any other kind takes a list whose
 * first and last numbers drive ad-slot insertion and the scroll-up button.
 */
package app.navbar

import android.view.View
import ads.AdController
import app.adapters.TypeOneItem
import com.peldevo.web.smart.browser.ui.news.adapter.NewsItemAdapter
import com.peldevo.web.smart.browser.ui.web.widget.WebHomeView

class WebHomeScrollListener(private val homeView: WebHomeView, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val view = homeView as HomeHeaderView
        when (kind) {
            0 -> {
                view.binding.rvNews.scrollToPosition(0)
            }
            else -> {
                val pair = p1 as List<*>
                // isTop holds only when the first number is 0. The last number is kept in
                // lastScrollY and compared with the value from the previous call.
                val isTop = (pair.first() as Number).toInt() == 0

                val previous = view.lastScrollY
                view.lastScrollY = (pair.last() as Number).toInt()
                // Insert a native ad slot when scrolling further down, at least 5 items after the previous one
                if (view.lastScrollY > previous && AdController.isNativeReady("Ad_News_List_Native")) {
                    // Example: with itemviewCount 10 and a last value of 15, position is 16, and
                    // 16 - 10 = 6 > 4. So an ad goes in at 16, appended if itemCount is 16, and
                    // itemviewCount becomes 16. A later value of 19 gives 20 - 16 = 4 and is
                    // skipped, and a position past itemCount adds nothing.
                    val position = (view.lastScrollY + 1)
                    val itemCount = (view.binding.rvNews.adapter as NewsItemAdapter).itemCount
                    if (position == itemCount) {
                        if (position - view.itemviewCount > 4) {
                            (view.binding.rvNews.adapter as NewsItemAdapter).addItem(TypeOneItem())
                            view.itemviewCount = position
                        }
                    } else if (position < itemCount && position - view.itemviewCount > 4) {
                        (view.binding.rvNews.adapter as NewsItemAdapter).insertItem(position, TypeOneItem())
                        view.itemviewCount = position
                    }
                }

                val isUpVisible = view.binding.fabUp.visibility == View.VISIBLE
                // Changes visibility only when it disagrees with isTop: the button is hidden at
                // the top and otherwise shown with a 300 ms fade in from transparent.
                if (isTop == isUpVisible) {
                    view.binding.fabUp.visibility = if (isTop) View.GONE else View.VISIBLE
                    if (!isTop) {
                        view.binding.fabUp.alpha = 0f
                        view.binding.fabUp.animate()
                            .setDuration(300)
                            .alpha(1f)
                            .start()
                    }
                }
            }
        }
    }
}
