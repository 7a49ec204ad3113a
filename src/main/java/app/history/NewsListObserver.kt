/*
 * Serves several observers and click handlers of HistoryViewMoreActivity, with kind choosing the
 * branch. Kind 0 submits news to the header adapter, 1 swaps the empty-state and content adapters,
 * 2 publishes loading visibility, 3 goes back, and any other kind scrolls to the top. Every branch
 * returns Unit.
 */
package app.history

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ConcatAdapterWrapper
import app.loadstate.VisibilityState
import app.ui.binding.ActivityHistoryViewMoreBinding

class NewsListObserver(val owner: HistoryViewMoreActivity, val kind: Int) : (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        val owner = owner
        when (kind) {
            0 -> {
                // A null list is ignored, and the adapter keeps its current items.
                val news = it as List<HistoryItemBase>?
                if (news != null) {
                    (owner.headerAdapterProvider.value as NewsAdapter).submitList(news)
                }
            }
            1 -> {
                val isEmpty = it as Boolean
                val owner = owner
                // When empty, the empty-state adapter replaces the concatenated list. Otherwise
                // the wrapper's combined adapter is put back.
                if (isEmpty) {
                    val binding = owner.binding as ActivityHistoryViewMoreBinding
                    val adapter1 = owner.emptyStateProvider.value as CardViewHolderFactory
                    binding.list.setAdapter(adapter1)
                } else {
                    val binding = owner.binding as ActivityHistoryViewMoreBinding
                    val wrapper = owner.concatAdapterProvider.value as ConcatAdapterWrapper
                    binding.list.setAdapter(wrapper.adapter)
                }
            }
            2 -> {
                val isLoading = it as Boolean?
                if (isLoading != null) {
                    val wrapper2 = owner.concatAdapterProvider.value as ConcatAdapterWrapper
                    // The state is the negation of isLoading, so an active load publishes false.
                    val state = VisibilityState(!isLoading)
                    wrapper2.stateHolder.publish(state)
                }
            }
            3 -> {
                val it = it as View
                owner.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                val it = it as View
                val rv = (owner.binding as ActivityHistoryViewMoreBinding).list
                val layoutManager =
                    rv.layoutManager as LinearLayoutManager
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                // Far down the list, the view first jumps to position 3 so the animation covers
                // only a few rows. For example, with firstVisible at 40 it jumps, then
                // smooth-scrolls to 0. Below 3 it smooth-scrolls directly.
                if (firstVisible < 3) {
                    rv.smoothScrollToPosition(0)
                } else {
                    rv.scrollToPosition(3)
                    rv.smoothScrollToPosition(0)
                }
            }
        }
        return Unit
    }
}
