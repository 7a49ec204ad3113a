/*
 * One observer class serves ShortsFragment's three LiveData streams, with kind choosing the
 * branch: 0 drives the refresh spinner, 1 advances the pager and any other value submits a new
 * item list.
 */
package app.player.ui

import android.view.View

class ShortsObserver(private val fragment: ShortsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val refreshing = value as Boolean
                fragment.binding.swipeRefresh.isRefreshing =
                    refreshing && !(fragment.viewModel.itemsState.value as Collection<*>).isEmpty()
            }
            1 -> {
                value as Unit
                val viewPager = fragment.binding.viewPager
                // Each event moves the pager one page forward.
                viewPager.currentItem = viewPager.currentItem + 1
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<ListItem>
                // The index and the URL flag are read before submitting, so the commit callback
                // gets the values current at submission time.
                val selectedIndex = fragment.viewModel.selectedIndex
                val hasVideoUrl = fragment.viewModel.hasVideoUrl
                // The empty view is shown exactly when the list is empty.
                fragment.binding.llEmpty.visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
                val commitCallback = com.applovin.impl.mediation.ads.ShortsListCommittedCallback(
                    selectedIndex, fragment, fragment.binding.viewPager, hasVideoUrl, list, 2
                )
                fragment.adapter.submitList(list, commitCallback)
                ShortsFragment::class.java.simpleName
                list.size
            }
        }
    }
}
