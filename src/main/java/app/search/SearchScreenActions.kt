/*
 * Runs one search-screen action, chosen by kind, against the owning SearchFragment each time it is
 * invoked with one argument. Kinds 0 and 1 act on the search field. Kind 2 opens the typed text in
 * a new tab and finishes the activity. Kind 3 receives the history list and switches between the
 * history, search and empty views. Any other kind reads the argument as existing bookmark matches
 * and saves a new bookmark only when there are none. Kinds 0 to 2 ignore the argument; the others
 * cast it unchecked.
 */
package app.search

import android.view.View
import androidx.lifecycle.viewModelScope
import app.adapters.BookmarkEntity
import app.adapters.WebHistory
import app.billing.LaunchHelper
import app.billing.LaunchLambda
import app.billing.launchWithCode
import app.bookmark.BookmarkFolderUtils
import app.bookmark.BookmarkType
import app.browser.NewTabResolver
import app.context.AppContextProvider
import app.tabs2.TabManager
import com.time.TimeUtil
import app.util.IdGenerator
import com.peldevo.web.smart.browser.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SearchScreenActions(
    private val owner: SearchFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> owner.binding.etSearch.clearFocus()
            1 -> owner.binding.etSearch.text?.clear()
            2 -> {
                val text = owner.binding.etSearch.text.toString()
                // Blank input, whether empty or whitespace only, shows a warning and opens
                // nothing.
                if (text.isBlank()) {
                    launchWithCode(R.string.noInputWarning)
                } else {
                    // The flag, the LaunchLambda launch and the new tab all happen even when
                    // activity is null; in that case nothing is loaded or finished.
                    LaunchHelper.skipNextDialog = true
                    MainScope().launch(block = LaunchLambda(2, null))
                    TabManager.addNewTab()
                    owner.activity?.let { activity ->
                        NewTabResolver.resolveAndLoad(activity, text)
                        activity.finish()
                    }
                }
            }
            3 -> {
                val groups = p1 as List<WebHistory>?
                if (groups.isNullOrEmpty()) {
                    owner.binding.clSearch.visibility = View.GONE
                    owner.binding.rvHistory.visibility = View.GONE
                    owner.binding.clHistoryEmpty.visibility = View.VISIBLE
                } else {
                    owner.binding.clSearch.visibility = View.VISIBLE
                    // owner.groups keeps the full list so SearchTextWatcher can filter it later;
                    // the list is cleared and refilled in place, not replaced.
                    val mutableGroups = owner.groups
                    mutableGroups.clear()
                    mutableGroups.addAll(groups)
                    owner.binding.rvHistory.visibility = View.VISIBLE
                    owner.binding.clHistoryEmpty.visibility = View.GONE
                    owner.submitGroupedList(groups)
                }
            }
            else -> {
                val existing = p1 as List<*>?
                if (existing != null && !existing.isEmpty()) {
                    launchWithCode(R.string.bookmarkExistContent)
                } else if (!owner.lastQuery.isNullOrEmpty() && !owner.queryText.isNullOrEmpty()) {
                    val viewModel = owner.viewModel
                    val name = owner.queryText!!
                    val url = owner.lastQuery!!
                    val onSaved = ConfigSuppliers(0)
                    val bookmark = BookmarkEntity(
                        IdGenerator.nextId(),
                        BookmarkType.URL,
                        name,
                        url,
                        BookmarkFolderUtils.getOwnerId(AppContextProvider.get()),
                        "0",
                        null,
                        TimeUtil.now()
                    )
                    // The insert runs on Dispatchers.IO in the view model's scope, so it ends with
                    // the view model; ConfigSuppliers(0) is handed over as the completion action.
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = SaveBookmarkCoroutine(viewModel, bookmark, onSaved, null)
                    )
                }
            }
        }
    }
}
