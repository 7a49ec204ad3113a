/*
 * Asks the fragment's view model for more results when a downward scroll comes near the end of the
 * list. The fragment's pendingLoad flag blocks further requests until it is cleared.
 */
package app.history

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class InfiniteScrollListener(val fragment: NewsFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy > 0) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val itemCount = layoutManager.itemCount
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            // start loading the next page when within 5 items of the end
            if (!this.fragment.pendingLoad && lastVisibleItemPosition >= itemCount - 5) {
                // Example: with 30 items and last visible position 25, 25 >= 25 triggers a
                // request. The flag is set first so the next scroll event does not ask again.
                this.fragment.pendingLoad = true
                this.fragment.viewModel.search("", false)
            }
        }
    }
}
