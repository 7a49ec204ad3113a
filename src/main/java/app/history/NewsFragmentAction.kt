/*
 * Acts as a single callback for NewsFragment, choosing its work by actionId and casting the
 * untyped argument to suit that action. Action 0 refreshes the list. Action 1 tracks scrolling to
 * place native ads and show the up button, and action 2 scrolls back to the top. Action 3 merges a
 * loaded BrowserItem page into the adapter and may request the next page through viewModel.search.
 * Every other id opens TodayHistoryListActivity.
 */
package app.history

import ads.AdController
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.adapters.ConstantType
import app.adapters.HistoryListTextItem
import app.adapters.NativeAdItem
import app.news.BrowserItem
import state.LoadState
import com.peldevo.web.smart.browser.ui.news.TodayHistoryListActivity
import kotlinx.coroutines.launch

internal class NewsFragmentAction(
    private val fragment: NewsFragment,
    private val actionId: Int,
) : (Any?) -> Unit {

    /**
     * Each branch casts param to the type its caller passes, so an id paired with the wrong
     * argument throws ClassCastException.
     */
    override fun invoke(param: Any?) {
        when (actionId) {
            0 -> {
                param as android.view.View
                fragment.refresh()
            }

            1 -> {
                param as List<Int>
                // The list's first element being 0 counts as being at the top, and its last
                // element becomes the new pageOffset.
                val isFromRefresh = param.first() == 0
                val prev = fragment.pageOffset
                fragment.pageOffset = param.last()
                // Ads are placed only when pageOffset grows, so scrolling back up never inserts
                // one.
                if (fragment.pageOffset > prev) {
                    // 每隔 4 条以上插入一个原生广告
                    if (AdController.isAdEnabled("Ad_News_List_Native")) {
                        // Example: lastAdPosition 3 and pageOffset 8 give insertPosition 9. With 9
                        // items the ad is appended, and with 20 items it is inserted at 9, since 9
                        // - 3 = 6 > 4. Either way lastAdPosition becomes 9. When insertPosition is
                        // past the end, nothing is added.
                        val insertPosition = fragment.pageOffset + 1
                        val itemCount = fragment.adapter.itemCount
                        if (insertPosition == itemCount) {
                            if (insertPosition - fragment.lastAdPosition > 4) {
                                fragment.adapter.addItem(NativeAdItem())
                                fragment.lastAdPosition = insertPosition
                            }
                        } else if (insertPosition < itemCount && insertPosition - fragment.lastAdPosition > 4) {
                            fragment.adapter.insertItem(insertPosition, NativeAdItem())
                            fragment.lastAdPosition = insertPosition
                        }
                    }
                }

                val pullDownVisible = fragment.binding.fabUp.isVisible
                val willShow = !isFromRefresh
                // The button's visibility is changed only when it differs from the wanted state,
                // so the 300 ms fade-in from alpha 0 runs once each time the button reappears.
                if (pullDownVisible != willShow) {
                    fragment.binding.fabUp.visibility = if (isFromRefresh) View.GONE else View.VISIBLE
                    if (!isFromRefresh) {
                        fragment.binding.fabUp.alpha = 0f
                        fragment.binding.fabUp.animate().setDuration(300).alpha(1f).start()
                    }
                }
            }

            2 -> {
                param as android.view.View
                // Near the top the list jumps straight to 0. Farther down it jumps to position 3
                // first, so the smooth scroll covers only three rows.
                if (fragment.pageOffset < 3) {
                    fragment.binding.recyclerView?.scrollToPosition(0)
                } else {
                    fragment.binding.recyclerView?.scrollToPosition(3)
                    fragment.binding.recyclerView?.smoothScrollToPosition(0)
                }
            }

            3 -> {
                val grid = param as BrowserItem
                val afterCount = grid.items.size
                // A forced reload replaces the adapter's content. The other path appends pages.
                if (fragment.forceReload) {
                    fragment.binding.swipeRefresh.isRefreshing = false
                    fragment.forceReload = false
                    if (grid.items.isEmpty()) {
                        val token = grid.nextToken
                        // An empty page that has a next token triggers a further fetch instead of
                        // showing EMPTY.
                        if (!token.isNullOrEmpty()) {
                            fragment.pendingLoad = true
                            fragment.viewModel.search("", true)
                        } else {
                            fragment.showState(LoadState.EMPTY)
                        }
                    } else {
                        fragment.showState(LoadState.LIST)
                        // The value in viewModel.detail decides how insertAd treats the list.
                        val hasPrev = fragment.viewModel.detail.value != null
                        val finalList = ArrayList<Any>(fragment.insertAd(grid.items, hasPrev))
                        val items = ArrayList<Any>()
                        if (fragment.position == 0) items.add(ConstantType(2))
                        items.addAll(finalList)
                        fragment.adapter.submitList(items)
                        // A list longer than the page means insertAd added ad items, and only then
                        // is the automatic insert launched.
                        if (finalList.size > afterCount) {
                            fragment.lifecycleScope.launch {
                                fragment.autoInsertAdIfEligible()
                            }
                        }
                        // With three or fewer items the screen may not fill, so the next page is
                        // requested at once when a token exists.
                        if (grid.items.size <= 3) {
                            val token2 = grid.nextToken
                            if (!token2.isNullOrEmpty()) {
                                fragment.pendingLoad = true
                                fragment.viewModel.search("", true)
                            }
                        }
                    }
                } else {
                    if (grid.items.isEmpty()) {
                        if (fragment.adapter.items.isEmpty()) {
                            fragment.showState(LoadState.EMPTY)
                        } else {
                            fragment.showState(LoadState.LIST)
                            val token = grid.nextToken
                            if (!token.isNullOrEmpty()) {
                                // Empty follow-up pages keep requesting while refreshCount stays
                                // below 3. Once no token remains, a single HistoryListTextItem is
                                // appended, and the last-item check stops it from being added
                                // twice.
                                if (fragment.viewModel.refreshCount < 3) {
                                    fragment.pendingLoad = true
                                    fragment.viewModel.search("", true)
                                }
                            } else {
                                if (fragment.adapter.items.last() !is HistoryListTextItem) {
                                    fragment.adapter.addItem(HistoryListTextItem())
                                }
                            }
                        }
                    } else {
                        fragment.showState(LoadState.LIST)
                        if (fragment.adapter.items.isEmpty()) {
                            // Only the first page of this path goes through insertAd. Later pages
                            // are appended unchanged.
                            val finalList2 = ArrayList<Any>(fragment.insertAd(grid.items, false))
                            // The "all" page's header (today in history) heads a first page that came on this path too.
                            if (fragment.position == 0) finalList2.add(0, ConstantType(2))
                            fragment.adapter.submitList(finalList2)
                        } else {
                            fragment.adapter.addItems(ArrayList(grid.items))
                        }
                    }
                    // This clears the loading flag after each non-forced result, empty or not.
                    fragment.pendingLoad = false
                }
            }

            else -> {
                param as android.view.View
                val context = fragment.requireActivity()
                context.startActivity(
                    Intent(context, TodayHistoryListActivity::class.java)
                )
            }
        }
    }
}
