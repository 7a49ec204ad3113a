/*
 * Receives the pair from collectStats and frames the given rows between a header entry (0) and a
 * help entry (2). It then refreshes the StatsAdapter's lists before submitList and stops the
 * swipe-refresh spinner.
 */
package app.file.category

import app.adapters.ConstantType
import app.adapters.ItemType
import app.ui.binding.FileCategoryBinding
import kotlinx.coroutines.flow.FlowCollector

fun statsCollector(owner: StorageFragment, array: ArrayList<ItemType>) = object : FlowCollector<Pair<ArrayList<Any>, List<Any>>> {
    override suspend fun emit(value: Pair<ArrayList<Any>, List<Any>>) {
        val items = arrayListOf<ItemType>(ConstantType(0))
        items.addAll(array)
        items.add(ConstantType(2))
        val adapter =
            (owner.binding as FileCategoryBinding).recyclerView.adapter as? StatsAdapter
        // When the RecyclerView has no StatsAdapter the data is dropped, but the spinner is still
        // stopped.
        if (adapter != null) {
            adapter.pieItems.clear()
            adapter.pieItems.addAll(value.first)
            adapter.categoryItems.clear()
            adapter.categoryItems.addAll(value.second)
            adapter.submitList(items)
        }
        (owner.binding as FileCategoryBinding).swipeRefresh.isRefreshing = false
    }
}
