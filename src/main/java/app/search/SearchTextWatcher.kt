/*
 * One TextWatcher class serves many unrelated inputs. Kind picks the behaviour, and target is cast
 * to the matching screen or widget type on each event, so a wrong pairing fails with
 * ClassCastException only when the text changes. Most kinds act in afterTextChanged; kind 5 alone
 * acts in onTextChanged, and beforeTextChanged does nothing. The usual flow updates a filter or
 * keyword, starts a query coroutine in the target's view model, and shows or hides clear, cancel
 * and empty-state views depending on whether the text is empty. The secondary constructors fix
 * kind to 2 or 3 for their target types.
 */
package app.search

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.adapters.WebHistory
import app.billing.Prefs
import app.billing.UrlChecker
import app.bookmark.BookmarkSearchFragment
import app.bookmark.search.BookmarkSearchLambda
import app.bookmark.search.BookmarkSearchViewModel
import app.download.list.DbSearchLambda
import app.settings.FeedbackInputListener
import app.tabs2.TabManager
import app.textfield.SuffixHelper
import com.peldevo.web.smart.browser.ui.bookmarkhistory.bookmark.CreateBookmarkFolderActivity
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import com.peldevo.web.smart.browser.ui.mine.TestActivity
import com.peldevo.web.smart.browser.ui.search.widget.SearchInputBar
import com.peldevo.web.smart.browser.ui.web.widget.PageSearchBar
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchTextWatcher(
    private val target: Any,
    private val kind: Int
) : TextWatcher {

    /**
     * Wraps a feedback listener as kind 2, which forwards the edited text to it after every
     * change.
     */
    constructor(onTextChanged: FeedbackInputListener) : this(onTextChanged, 2)

    /**
     * Stores the debug GDPR id typed on the test screen (kind 3).
     */
    constructor(activity: TestActivity) : this(activity, 3)

    override fun afterTextChanged(p1: Editable?) {
        when (kind) {
            0 -> {
                val query = p1?.toString() ?: ""
                val fragment = target as SearchFragment
                // Empty text restores the full cached groups and shows the history-empty view only
                // when that cache is also empty.
                if (query.length == 0) {
                    fragment.binding.clSearchEmpty.visibility = View.GONE
                    val groups = fragment.groups
                    fragment.submitGroupedList(groups)
                    fragment.binding.clHistoryEmpty.visibility =
                        if (groups.isEmpty()) View.VISIBLE else View.GONE
                } else {
                    val groups = fragment.groups
                    val filtered = ArrayList<WebHistory>()
                    filtered.clear()
                    // The typed text is matched literally, ignoring case
                    val pattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE)
                    for (index in 0 until groups.size) {
                        // A group matches when the query appears anywhere in its language or query
                        // field; for example, "goo" matches a query of "Google Maps".
                        val matcherA = pattern.matcher(groups[index].language)
                        val matcherB = pattern.matcher(groups[index].query)
                        if (matcherA.find() || matcherB.find()) {
                            filtered.add(groups[index])
                        }
                    }
                    // The search-empty view shows only when nothing matches, and the history-empty
                    // view stays hidden while any text is present.
                    fragment.binding.clSearchEmpty.visibility =
                        if (filtered.isEmpty()) View.VISIBLE else View.GONE
                    fragment.binding.clHistoryEmpty.visibility = View.GONE
                    fragment.submitGroupedList(filtered)
                }
                // Non-empty text swaps the cancel label for the delete icon.
                val flag = query.length != 0
                fragment.binding.tvCancel.visibility =
                    if (flag) View.GONE else View.VISIBLE
                fragment.binding.ivDelete.visibility =
                    if (flag) View.VISIBLE else View.GONE
            }
            1 -> {
                val keyword = (p1 ?: "").toString()
                val activity = target as DownloadListActivity
                activity.searchKeyword = keyword
                val viewModel = activity.viewModel
                val searchText = activity.searchKeyword
                // Every edit, including clearing the field, starts a new search with the stored
                // keyword; no earlier launch is cancelled here.
                viewModel.viewModelScope.launch(block = DbSearchLambda(viewModel, searchText, null))
                // The search icon stays visible either way; only the clear button depends on the
                // text being non-empty.
                if (p1 != null && p1.length != 0) {
                    activity.binding.searchIcon.visibility = View.VISIBLE
                    activity.binding.clearButton.visibility = View.VISIBLE
                } else {
                    activity.binding.searchIcon.visibility = View.VISIBLE
                    activity.binding.clearButton.visibility = View.GONE
                }
            }
            2 -> {
                val listener = target as FeedbackInputListener
                listener.invoke(p1 ?: "")
            }
            3 -> {
                val result = p1?.toString() ?: ""
                // Empty text stores nothing and shows no toast.
                if (result.isNotEmpty()) {
                    Prefs.putString(result, "TEST_GDPR_ID")
                    val activity = target as TestActivity
                    Toast.makeText(activity, "已存", Toast.LENGTH_SHORT).show()
                }
            }
            4 -> {
                val bar = target as SearchInputBar
                // Empty text sets action 0, text that UrlChecker accepts after trimming sets 1,
                // and any other text sets 2; for example, "  example.com " is trimmed before the
                // check.
                if (p1 != null && p1.length != 0) {
                    if (UrlChecker.isUrl(p1.toString().trim())) {
                        bar.setAction(1)
                    } else {
                        bar.setAction(2)
                    }
                } else {
                    bar.setAction(0)
                }
                bar.listener?.onQueryChanged("$p1".trim())
            }
            // Kind 5 does its work in onTextChanged instead.
            5 -> {
            }
            6 -> {
                val helper = target as SuffixHelper
                // The end icon is recomputed only when the layout has no suffix text.
                if (helper.textInputLayout.suffixText == null) {
                    helper.updateEndIcon(SuffixHelper.shouldShowEndIcon(helper))
                }
            }
            7 -> {
                val layout = target as TextInputLayout
                layout.s(!layout.f1, false)
                if (layout.C) {
                    layout.n(p1!!.length)
                }
                if (layout.J) {
                    layout.t(p1!!.length)
                }
            }
            8 -> {
                val query = p1?.toString() ?: ""
                val frag = target as BookmarkSearchFragment
                // Runs when the query has changed or is non-blank, so a repeated blank event is
                // skipped while re-entering "abc" searches again.
                if (frag.lastQuery != query || !query.isBlank()) {
                    frag.lastQuery = query
                    if (query.isBlank()) {
                        BookmarkSearchViewModel.showAllBookmarks(frag.viewModel, frag.selectedFolderId)
                    } else {
                        val viewModel = frag.viewModel
                        // Cancels any earlier search and keeps the new job in searchJob so the
                        // next edit can cancel it in turn.
                        viewModel.searchJob?.cancel(null)
                        viewModel.searchJob = viewModel.viewModelScope.launch(
                            Dispatchers.IO,
                            block = BookmarkSearchLambda(query, viewModel, null)
                        )
                    }
                }
                // tvCancel shows only for empty text and ivDelete only for non-empty text.
                frag.binding.tvCancel.visibility =
                    if (query.isNotEmpty()) View.GONE else View.VISIBLE
                frag.binding.ivDelete.visibility =
                    if (query.length > 0) View.VISIBLE else View.GONE
            }
            else -> {
                val binding = (target as CreateBookmarkFolderActivity).binding
                val enabled = !p1.toString().trim().isBlank()
                // Confirm is enabled only when the trimmed text is not blank.
                binding.confirmButton.isEnabled = enabled
            }
        }
    }

    override fun beforeTextChanged(p1: CharSequence?, p2: Int, p3: Int, p4: Int) {
        // no-op
    }

    override fun onTextChanged(p1: CharSequence?, p2: Int, p3: Int, p4: Int) {
        when (kind) {
            0, 1, 2, 3, 4 -> {
            }
            5 -> {
                val txt = p1?.toString()
                val bar = target as PageSearchBar
                // Each change resets the counter to "0/0" and clears the highlights in the current
                // tab's WebView, then starts a new async find only for non-empty text; both steps
                // require bar.action to be set.
                bar.binding.pageCountText.setText("0/0")
                if (bar.action != null) {
                    // When there is no current page, or the page has no WebView, the step is
                    // skipped without error.
                    val active = TabManager.browserPage
                    if (active != null) {
                        val wv = active.webView
                        if (wv != null) {
                            wv.clearMatches()
                        }
                    }
                }
                if (txt != null && !TextUtils.isEmpty(txt) && bar.action != null) {
                    val active = TabManager.browserPage
                    if (active != null) {
                        val wv = active.webView
                        if (wv != null) {
                            wv.findAllAsync(txt)
                        }
                    }
                }
            }
            else -> return
        }
    }
}
