/*
 * Routes one callback object to four different reactions on ShortVideoActivity, chosen by
 * pairKind, so a single class can serve several observers and listeners of the screen. Kind 0
 * takes a View and triggers back navigation. Kind 1 takes a refreshing flag for the
 * pull-to-refresh layout. Kind 2 moves the pager on by one page. Any other kind takes the new item
 * list, toggles the empty view and submits the list to the adapter with a follow-up callback.
 */
package app.player.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ActivityShortVideoBinding
import com.applovin.impl.mediation.ads.ShortsListCommittedCallback
import com.peldevo.web.smart.browser.ui.video.ShortVideoActivity

class ShortVideoCallback(
    val activity: ShortVideoActivity,
    val pairKind: Int
) : Function1<Any?, Unit> {

    override fun invoke(any: Any?) {

        val pairKind = this.pairKind

        // Kinds 0, 1 and 2 are matched exactly; any other value, such as 3 or -1, falls into the
        // list branch.
        when (pairKind) {

            0 -> {
                // The argument must be a View, or the cast throws before back navigation runs.
                val view: View = any as View
                this.activity.onBackPressedDispatcher.onBackPressed()
            }

            1 -> {
                val boolean: Boolean = any as Boolean
                val binding = this.activity.binding as ActivityShortVideoBinding
                // The spinner shows only when the flag is true and itemsState already holds at
                // least one item, so true with 0 items still sets false.
                binding.layoutRefresh.isRefreshing =
                    boolean && !(this.activity.viewModel.itemsState.value as Collection<*>).isEmpty()
            }

            2 -> {
                val unit: Unit = any as Unit
                val viewPager: ViewPager2 =
                    (this.activity.binding as ActivityShortVideoBinding).viewPager
                // Advances by one page; ViewPager2 clamps a value past the last page to the last
                // index.
                viewPager.currentItem = viewPager.currentItem + 1
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = any as List<Nothing>
                // Position and smooth-scroll flag are read from viewModel before submitList, so
                // the callback gets the values current at submission time.
                val position = this.activity.viewModel.selectedIndex
                val smoothScroll = this.activity.viewModel.hasVideoUrl
                val llEmpty: View =
                    (this.activity.binding as ActivityShortVideoBinding).layoutTitle
                // layoutTitle is visible only for an empty list and gone otherwise.
                llEmpty.visibility = if (!list.isEmpty()) View.GONE else View.VISIBLE
                val binding = this.activity.binding as ActivityShortVideoBinding
                val callback = ShortsListCommittedCallback(
                    position,
                    this.activity,
                    binding.viewPager,
                    smoothScroll,
                    list,
                    1
                )
                this.activity.adapter.submitList(list, callback)
            }
        }

    }

}
