/*
 * Dispatches results and events for RecommendWebsitesActivity by type: 0 goes back, 1 takes the
 * site grid items, 2 takes the category list, and any other value calls onActionClicked. Both data
 * branches stop the swipe-refresh spinner first.
 */
package app.recommend

import android.view.View
import app.adapters.ItemType
import app.billing.ScreenUtils
import app.ui.binding.RecommendWebsitesBinding
import com.peldevo.web.smart.browser.ui.recommend.RecommendWebsitesActivity
import com.peldevo.web.smart.browser.ui.recommend.model.WebsiteCategory

class RecommendWebsitesCallback(
    val activity: RecommendWebsitesActivity,
    val type: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                val items = p1 as ArrayList<ItemType>
                val binding = activity.binding as RecommendWebsitesBinding
                binding.swipeRefresh.setRefreshing(false)

                // Find the position of the last item of type 1
                var newsPosition = -1
                // Scans from the end; if no item has type 1, newsPosition stays -1.
                for (index in items.indices.reversed()) {
                    if (items[index].type == 1) {
                        newsPosition = index
                        break
                    }
                }

                // Calculate appropriate item height
                val recycler = binding.rvGrid
                val adapter = recycler.adapter as DetailAdapter
                // Items after that position fill rows of two, minus two items, rounded up: 11
                // items with newsPosition 4 give ceil(5 / 2) = 3 rows.
                val newsItemCount = java.lang.Math.ceil(
                    (((items.size - newsPosition) - 2).toFloat() / 2.0f).toDouble()
                ).toFloat().toInt()

                // Reserves 44 dp per row, 60 dp fixed and 10 dp between rows: 3 rows give 132 + 60
                // + 20 = 212 dp. The item height is what remains of the grid's current height, and
                // it is set before submitList so it is in place when the rows bind.
                val padding = newsItemCount * 44 + 60 + (newsItemCount - 1) * 10
                adapter.itemHeight = recycler.height - ScreenUtils.dpToPx(padding)
                adapter.submitList(items)
            }

            2 -> {
                val categories = p1 as ArrayList<WebsiteCategory>
                val binding = activity.binding as RecommendWebsitesBinding
                binding.swipeRefresh.setRefreshing(false)

                val adapter = binding.rvList.adapter as CategoryAdapter

                // An empty list keeps the previous selection; otherwise the first category is
                // selected, with a null id stored as 0.
                if (categories.size > 0) {
                    val firstId = categories[0].id
                    adapter.selectedId = if (firstId != null) firstId.toLong() else 0L
                }

                adapter.submitList(categories)
            }

            else -> {
                activity.onActionClicked()
            }
        }
    }
}
