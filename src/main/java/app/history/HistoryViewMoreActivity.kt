/*
 * Shows a history screen whose list is built lazily from a header, an empty-state view and a
 * history list adapter. After creation it observes the view model's title, error and result data,
 * then starts loading history on a shared scope. Items results fill the list and start an
 * ad-loading callback per item, while an EmptyState result shows the empty view. The header opens
 * a single-date calendar, and the picked date is passed to the view model to load that day's
 * history. Measurement sessions kept for the ad callbacks are released when the activity is
 * destroyed.
 */
package app.history

import com.peldevo.web.smart.browser.R

import android.os.Bundle
import androidx.activity.viewModels
import app.ads3.AdMeasurementSession
import app.analytics3.Analytics
import app.ui.BaseActivity
import app.ui.adapter.AdapterChain
import app.ui.binding.ActivityHistoryViewMoreBinding
import app.billing.ScreenUtils
import app.ui.support.ViewPool
import display.WindowUtils
import app.ui.support.setOnClickThrottleFirstListener
import app.ext.setOnClick
import kotlinx.coroutines.launch
import np.NPFog
import java.util.concurrent.TimeUnit

abstract class HistoryViewMoreActivity : BaseActivity<ActivityHistoryViewMoreBinding>() {

    /**
     * Ten seconds, passed as the timeout to every ConnectedLifecycleCallback created in setResult.
     */
    private val timeoutMillis = TimeUnit.SECONDS.toMillis(10L)

    private val viewPool = ViewPool(0)
    /**
     * Handed to each ConnectedLifecycleCallback, and every non-null entry is released in
     * onDestroy.
     */
    private val disposables = HashSet<AdMeasurementSession?>()

    val emptyStateProvider = lazy {
        EmptyStateAdapter(
            message = R.string.select_a_date_from_the_calendar,
            illustrationRes = R.drawable.ic_history_open
        )
    }
    val headerAdapterProvider = lazy { HeaderAdapter(this::openDatePicker) }
    /**
     * Reading this value also creates the header and empty-state adapters, which are passed in
     * that order ahead of the history list.
     */
    val concatAdapterProvider = lazy {
        AdapterChain(
            headerAdapterProvider.value,
            emptyStateProvider.value,
            HistoryListAdapter(viewPool)
        )
    }

    private val viewModel: HistoryViewMoreViewModel by viewModels()

    override fun inflateBinding() = ActivityHistoryViewMoreBinding.inflate(layoutInflater)

    override fun onAfterCreate() {
        viewModel.titleData.observe(this) { title -> setTitle(title) }
        viewModel.loadingData.observe(this) { }
        viewModel.errorData.observe(this) { data -> setError(data) }
        viewModel.resultData.observe(this) { data -> setResult(data) }

        // The coroutine runs on the shared scope and only holds the view model, not the activity
        val historyViewModel = viewModel
        ScreenUtils.scope.launch { historyViewModel.loadHistory() }
    }

    override fun onCreateCustom(savedInstanceState: Bundle?) {
        Analytics.logEvent("History_view_more")

        WindowUtils.setStatusBarColor(this, getColor(NPFog.d(2102274245)))

        binding.ivBack.setOnClick { finish() }
        binding.list.adapter = concatAdapterProvider.value.concatAdapter
        binding.list.addOnScrollListener(FabScrollListener(this))
        binding.fabUp.setOnClick { binding.list.smoothScrollToPosition(0) }
    }

    override fun onDestroy() {
        disposables.forEach { item -> item?.release() }
        super.onDestroy()
    }

    private fun setTitle(title: String) {
        headerAdapterProvider.value.title = title
    }

    private fun setError(error: String) {
        snackBar {
            val text = error.ifEmpty { resources.getString(R.string.unknown_error) }
            withText(text)
        }.show()
    }

    private fun setResult(result: HistoryViewMoreViewModel.Result) {
        // Hidden first so an Items result leaves it hidden; only EmptyState turns it back on.
        emptyStateProvider.value.viewData = false

        when (result) {
            is HistoryViewMoreViewModel.Result.Items -> {
                (concatAdapterProvider.value.findContentAdapter<HistoryListAdapter>()).setItems(result.items)

                // One callback instance serves every item, so all of them share the same
                // disposables set and ten-second timeout.
                result.items.forEach(ConnectedLifecycleCallback(this, disposables, timeoutMillis)::observeAndLoadAd)
            }
            is HistoryViewMoreViewModel.Result.EmptyState -> emptyStateProvider.value.viewData = true
        }
    }

    private fun openDatePicker() {
        openCalendar(calendarType = CalendarType.SINGLE, callback = ::openCalendarCallback)
    }

    private fun openCalendarCallback(results: CalendarType.ICalendarResults) {
        // Other result types are ignored because only a single-date result carries a date to open.
        if (results is SingleCalendarResults) {
            viewModel.openHistory(date = results.date)
        }
    }
}
