/*
 * On every scroll event, stores the first and last visible positions from a LinearLayoutManager or
 * a subclass in the shared VisibleRange. It then reports every position between them, inclusive,
 * to the range's callback.
 */
package app.news.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollTracker(val state: VisibleRange) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recycler: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recycler, dx, dy)

        val layoutManager = recycler.layoutManager

        when (layoutManager) {
            is LinearLayoutManager -> {
                state.firstVisible = layoutManager.findFirstVisibleItemPosition()
                state.lastVisible = layoutManager.findLastVisibleItemPosition()
            }
        }

        // With first 3 and last 6 the list is [3, 4, 5, 6]. An empty list gives NO_POSITION for
        // both, so the list is [-1]. With other layout managers, the stored values are reused.
        val positions: List<Int> = (state.firstVisible..state.lastVisible).toList()
        state.callback.onVisiblePositions(positions)
    }
}
