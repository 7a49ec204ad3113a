/*
 * Shows browsing history on a search screen. Once the binding is ready, it wires the search field,
 * buttons and list listeners to helper objects that are told apart by small integer codes,
 * observes the view model's history and search results, and starts day grouping on an IO
 * coroutine. submitGroupedList turns a flat list of records into day headers, each followed by
 * that day's records, passes them to the adapter and stores each day's count in countsByDay.
 * onDestroyView closes any dialog or popup that is still showing.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.adapters.WebHistory
import app.bookmark.BookmarkFolderUtils
import app.bookmark.TimedBookmarkList
import app.ext.setOnClick
import app.history.MenuPopupWindow
import app.ui.ConfirmCancelDialog
import app.ui.LifecycleBindingFragment
import app.ui.binding.HistoryBinding
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchFragment : LifecycleBindingFragment<HistoryBinding>() {
    val viewModel: HistoryViewModel by viewModels()

    var queryText: String? = null
    var lastQuery: String? = null

    var dialogFragment: ConfirmCancelDialog? = null
    val groups = ArrayList<WebHistory>()
    /**
     * Keys are local-midnight timestamps, and LinkedHashMap keeps the days in insertion order.
     */
    val countsByDay = LinkedHashMap<Long, Int>()

    /**
     * Lazy creation means the adapter is built on first access, which is when onViewInitialized
     * attaches it to the list.
     */
    val adapter by lazy { BillingCallback(this) }

    var dialog: MenuPopupWindow? = null

    override fun inflateBinding(inflater: LayoutInflater) = HistoryBinding.inflate(layoutInflater)

    override fun onBindingReady() {
        binding.etSearch.onFocusChangeListener = FocusChangeHandler(this, 0)
        binding.etSearch.addTextChangedListener(SearchTextWatcher(this, 0))

        binding.tvCancel.setOnClick(SearchScreenActions(this, 0))
        binding.ivDelete.setOnClick(SearchScreenActions(this, 1))
        binding.btnSearch.setOnClick(SearchScreenActions(this, 2))

        viewModel.historyRecords.observe(this, Observer(SearchScreenActions(this, 3)))
        viewModel.searchResults.observe(this, Observer(SearchScreenActions(this, 4)))

        // This runs in viewModelScope on Dispatchers.IO, so the work is tied to the view model
        // rather than to the fragment's view.
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.groupRecordsByDay(false) }
    }

    override fun onViewInitialized(view: View) = with(binding) {
        rvHistory.addOnItemTouchListener(RecordUpdater(this@SearchFragment))
        rvHistory.addOnScrollListener(RecordDeleter(this@SearchFragment))
        rvHistory.adapter = adapter
    }

    fun hideKeyboard(context: Context, view: RecyclerView) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    // Groups the records by day; each day is submitted as a header item followed by its records.
    fun submitGroupedList(list: List<WebHistory>) {
        val folders = BookmarkFolderUtils.defaultFolders

        val groups = mutableListOf<TimedBookmarkList>()
        list.takeIf { it.isNotEmpty() }?.forEach { record ->
            val startSec = record.startedAt
            // Records with a zero start time are left out of every group. For example, a record at
            // 14:30 is placed under 00:00:00.000 of the same day in the device's default time
            // zone.
            if (startSec != 0L) {
                val calendar = Calendar.getInstance()
                calendar.setTimeInMillis(startSec)

                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.MILLISECOND] = 0

                val normalized = calendar.timeInMillis
                // The lookup is linear, so groups keep the order in which each day first appears
                // in the input.
                val group = groups.find { normalized == it.timestamp }
                if (group != null) {
                    group.items.add(record)
                } else {
                    groups.add(TimedBookmarkList().apply {
                        items = arrayListOf(record)
                        timestamp = normalized
                    })
                }
            }
        }

        val records = ArrayList<WebHistory>()
        for (group in groups) {
            val header = WebHistory()
            // A header is a synthetic record with level 0 that carries the day's timestamp in
            // expiry.
            header.level = 0
            header.expiry = group.timestamp

            countsByDay[group.timestamp] = group.items.size
            records.addAll(listOf(header) + group.items)
        }

        adapter.submitList(records)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // dismissAllowingStateLoss avoids the exception that a plain dismiss throws after state
        // has been saved.
        dialogFragment?.let {
            if(it.isVisible) {
                it.dismissAllowingStateLoss()
            }
        }

        dialog?.let {
            if(it.isShowing) {
                it.dismiss()
            }
        }
    }
}
