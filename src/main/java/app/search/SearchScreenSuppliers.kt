/*
 * Supplies a BillingCallback for the owning SearchFragment when kind is 0. Any other kind clears
 * history instead: it starts ClearHistoryCoroutine without waiting, empties the cached groups and
 * the adapter list, shows only the history-empty view, and returns Unit.
 */
package app.search

import android.view.View
import app.billing.ScreenUtils
import app.browser.util.Action
import kotlinx.coroutines.launch

class SearchScreenSuppliers(
    private val owner: SearchFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> BillingCallback(owner)
            else -> {
                val viewModel = owner.viewModel
                ScreenUtils.scope.launch(block = ClearHistoryCoroutine(viewModel, null))
                owner.groups.clear()
                owner.adapter.submitList(null)
                owner.binding.rvHistory.visibility = View.GONE
                owner.binding.clHistoryEmpty.visibility = View.VISIBLE
                owner.binding.clSearch.visibility = View.GONE
                owner.binding.clSearchEmpty.visibility = View.GONE
                Unit
            }
        }
    }
}
