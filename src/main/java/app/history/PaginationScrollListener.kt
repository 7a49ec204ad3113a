/*
 * Asks the host NewsReaderActivity for more news during downward scrolls once the last visible
 * item is within five of the end.
 */
package app.history

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaginationScrollListener(private val host: NewsReaderActivity) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy > 0) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager

            val totalItemCount: Int = layoutManager.itemCount
            val visibleItemPosition = layoutManager.findLastVisibleItemPosition()

            // Example: with 40 items, reaching position 35 calls loadNews(false); loadingMore
            // stops repeat calls while a load runs.
            if (!host.loadingMore && visibleItemPosition >= totalItemCount - 5) {
                host.loadNews(false)
            }
        }
    }
}
