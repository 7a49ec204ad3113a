/*
 * Handles a pick in the history popup by dismissing the popup, comparing the picked label with
 * string resources and running the matching branch. The first branch deletes the entry from the
 * database on the IO dispatcher. It also removes the entry from the fragment's adapter, its
 * per-day count map and its groups list, and drops the day header once that day has no entries
 * left. The other branches save a search, pin a home-screen shortcut or add a navigation item.
 */
package app.search

import android.view.View
import androidx.lifecycle.viewModelScope
import app.adapters.WebHistory
import app.billing.LaunchHelper
import app.history.MenuPopupWindow
import app.navigation.NavigationManager
import app.ui.binding.HistoryBinding
import com.peldevo.web.smart.browser.db.BrowserDB
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import np.NPFog

/**
 * Implements (View, Int) -> Unit so it can be set as the popup's listener; items must be the list
 * the popup shows, because position indexes into it.
 */
class HistoryItemMenuAction(
    private val dialog: MenuPopupWindow,
    private val fragment: SearchFragment,
    private val items: ArrayList<String>,
    private val entry: WebHistory
) : (View, Int) -> Unit {
    override fun invoke(view: View, position: Int) {
        dialog.dismiss()
        val selected = items[position]
        val deleteString = fragment.getString(NPFog.d(2103062377))
        if (selected == deleteString) {
            val viewModel = fragment.viewModel
            val timestamp = entry.id
            // The database delete is not awaited, so the adapter changes below happen straight
            // away.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                BrowserDB.getInstance().historyDao().deleteById(timestamp)
            }
            // Entry rows have level 1; day headers have level 0 and are matched by expiry further
            // down.
            val index = fragment.adapter.items.indexOfFirst { item ->
                item.id == timestamp && item.level == 1
            }
            if (index != -1) {
                val date = fragment.adapter.items[index].startedAt
                // Start of the day the entry belongs to
                val startOfDay = Calendar.getInstance().apply { timeInMillis = date }
                startOfDay.set(Calendar.HOUR_OF_DAY, 0)
                startOfDay.set(Calendar.MINUTE, 0)
                startOfDay.set(Calendar.SECOND, 0)
                startOfDay.set(Calendar.MILLISECOND, 0)
                val startOfDayTime = startOfDay.getTimeInMillis()
                val countsMap = fragment.countsByDay
                val count = countsMap[startOfDayTime]

                // If the day has no count, the row stays in the adapter, but groups are still
                // pruned.
                if (count != null) {
                    if (count <= 1) {
                        // Last entry of the day: also remove the day header
                        countsMap.remove(startOfDayTime)
                        fragment.adapter.removeAt(index)
                        // This search runs after removeAt, so the indexes have already shifted.
                        val nextIndex = fragment.adapter.items.indexOfFirst { item ->
                            item.level == 0 && item.expiry == startOfDayTime
                        }
                        if (nextIndex != -1) {
                            fragment.adapter.removeAt(nextIndex)
                        }
                        if (fragment.adapter.items.isEmpty()) {
                            val binding = fragment.binding as HistoryBinding
                            binding.clSearch.setVisibility(View.GONE)
                            binding.rvHistory.setVisibility(View.GONE)
                            binding.clHistoryEmpty.setVisibility(View.VISIBLE)
                        }
                    } else {
                        // Example: a count of 3 becomes 2, and only the entry row is removed.
                        countsMap.put(startOfDayTime, count - 1)
                        fragment.adapter.removeAt(index)
                    }
                }
                fragment.groups.removeAll { it.id == timestamp }
            }
        } else if (selected == fragment.getString(NPFog.d(2103062399))) {
            // Both fields are set before the emptiness check, so they change even when nothing is
            // saved.
            fragment.queryText = entry.region
            fragment.lastQuery = entry.query
            val viewModel = fragment.viewModel
            val lastQuery = fragment.lastQuery
            val queryText = fragment.queryText
            if (!queryText.isNullOrEmpty() && !lastQuery.isNullOrEmpty()) {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.saveSearch(queryText, lastQuery)
                }
            }
        } else if (selected == fragment.getString(NPFog.d(2103062398))) {
            LaunchHelper.addToHomeScreen(fragment.requireActivity(), entry.query, entry.region)
        } else if (selected == fragment.getString(NPFog.d(2103062397))) {
            NavigationManager.addNavigationItem(entry.query, entry.region, entry.icon, "") { }
        }
        // fragment.dialog holds the popup stored by showHistoryMenu, which was already dismissed
        // above.
        fragment.dialog?.dismiss()
    }
}
