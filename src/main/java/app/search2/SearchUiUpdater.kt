/*
 * A function object whose mode, fixed at construction, picks what invoke does. Mode 0 expands the
 * hot-word flow, 1 rebuilds the history chips, 2 rebuilds the hot-word chips, 3 fills the
 * suggestion list, 4 hides the keyboard, and any other value opens a confirm dialog. Modes 1 to 3
 * cast the payload to a String list, so callers must pass one; the other modes ignore it. Modes 1
 * and 2 keep the shared divider in step: it is shown only when both section titles are visible and
 * hidden only when both are gone.
 */
package app.search2

import android.graphics.Point
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.Analytics
import app.billing.ScreenUtils
import app.core.AdUtils
import app.download.list.ActionRunner
import app.tabs2.TabManager
import app.ui.ConfirmCancelDialog
import app.ui.binding.SearchActivityBinding
import np.NPFog

class SearchUiUpdater(
    val activity: SearchActivity2,
    val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(payload: Any?) {
        when (mode) {
            0 -> {
                val ui = activity.binding as SearchActivityBinding
                // Acts only from the collapsed two-row state. Raising maxRows to 10 and hiding the
                // expand button makes a second call do nothing.
                if (ui.flowHotWords.maxRows == 2) {
                    val flow = ui.flowHotWords
                    flow.maxRows = 10
                    ui.btnExpand.visibility = View.GONE
                    ui.searchBar.hideSoftKeyboard()
                }
                Unit
            }
            1 -> {
                val words = payload as ArrayList<String>
                val ui = activity.binding as SearchActivityBinding
                // Private mode hides history even when there are words to show.
                if (words.isEmpty() || TabManager.privateMode) {
                    ui.flowHistory.visibility = View.GONE
                    ui.historyTitle.visibility = View.GONE
                    if (ui.hotWordsTitle.visibility == View.GONE) {
                        ui.divider.visibility = View.GONE
                    }
                } else if (ui.defaultPanel.visibility == View.VISIBLE) {
                    ui.flowHistory.visibility = View.VISIBLE
                    ui.historyTitle.visibility = View.VISIBLE
                    if (ui.hotWordsTitle.visibility == View.VISIBLE) {
                        ui.divider.visibility = View.VISIBLE
                    }
                    val container = ui.flowHistory
                    // Clearing first keeps repeated calls from stacking duplicate chips.
                    container.removeAllViews()
                    // words is non-empty in this branch, so the clear button always ends up
                    // visible.
                    ui.btnClearHistory.visibility = if (words.isNotEmpty()) View.VISIBLE else View.GONE
                    val anim = activity.tagAnimations
                    val it = words.iterator()
                    while (it.hasNext()) {
                        val str = it.next()
                        val child = activity.createHistoryChip(str, anim, 0)
                        // Each chip gets wrap-content width and a fixed 38 dp height.
                        val height = ScreenUtils.dpToPx(38)
                        ui.flowHistory.addView(child, RecyclerView.LayoutParams.WRAP_CONTENT, height)
                    }
                    val deleteLayout = activity.deleteLayout
                    val height2 = ScreenUtils.dpToPx(38)
                    // removeAllViews above detached deleteLayout from the previous rebuild, so
                    // adding it again as the last child does not hit an existing parent.
                    ui.flowHistory.addView(deleteLayout, RecyclerView.LayoutParams.WRAP_CONTENT, height2)
                    // The animations start only after every chip has been added.
                    anim.start()
                }
                Unit
            }
            2 -> {
                val words = payload as ArrayList<String>
                val ui = activity.binding as SearchActivityBinding
                // Uses the real display size, which includes system bars. Without a WindowManager
                // the width falls back to -1.
                val windowManager = AdUtils.getCurrentApplication().getSystemService("window") as WindowManager?
                val displayWidth = if (windowManager == null) {
                    -1
                } else {
                    val point = Point()
                    windowManager.defaultDisplay.getRealSize(point)
                    point.x
                }
                val padding = ScreenUtils.dpToPx(48)
                // Example: a 1080 px display with 48 dp equal to 144 px gives (1080 - 144) / 2 =
                // 468 px per chip.
                val itemWidth = (displayWidth - padding) / 2
                if (words.isEmpty()) {
                    ui.flowHotWords.visibility = View.GONE
                    ui.hotWordsTitle.visibility = View.GONE
                    if (ui.historyTitle.visibility == View.GONE) {
                        ui.divider.visibility = View.GONE
                    }
                } else if (ui.defaultPanel.visibility == View.VISIBLE) {
                    // Logged every time hot words are drawn, not once per screen.
                    Analytics.logEvent2("Hot_tag_show")
                    ui.flowHotWords.visibility = View.VISIBLE
                    ui.hotWordsTitle.visibility = View.VISIBLE
                    if (ui.historyTitle.visibility == View.VISIBLE) {
                        ui.divider.visibility = View.VISIBLE
                    }
                    val container = ui.flowHotWords
                    container.removeAllViews()
                    val flow = ui.flowHotWords
                    // Each rebuild collapses the flow to two rows again and brings back the expand
                    // button.
                    flow.maxRows = 2
                    ui.btnExpand.visibility = View.VISIBLE
                    val anim = activity.tagAnimations
                    val it = words.iterator()
                    while (it.hasNext()) {
                        val word = it.next()
                        val child = activity.createHistoryChip(word, anim, itemWidth)
                        val height = ScreenUtils.dpToPx(38)
                        ui.flowHotWords.addView(child, RecyclerView.LayoutParams.WRAP_CONTENT, height)
                    }
                    anim.start()
                }
                Unit
            }
            3 -> {
                val items = payload as ArrayList<String>?
                val ui = activity.binding as SearchActivityBinding
                // The suggestion list is shown whether or not there are suggestions.
                ui.rvRecommend.visibility = View.VISIBLE
                // An empty search field short-circuits; with text present a null list is treated
                // as empty.
                if (ui.searchBar.binding.etSearch.text.isEmpty() || items.isNullOrEmpty()) {
                    (ui.rvRecommend.adapter as RecommendAdapter).submitList(ArrayList<String>())
                    // The incognito notice is shown only in private mode when there are no
                    // suggestions, and otherwise it keeps its current visibility.
                    if (TabManager.privateMode) {
                        ui.layoutIncognito.root.visibility = View.VISIBLE
                    }
                } else {
                    // The adapter gets its own copy, so later changes to the caller's list do not
                    // reach it.
                    val copyList = ArrayList(items)
                    (ui.rvRecommend.adapter as RecommendAdapter).submitList(copyList)
                    ui.layoutIncognito.root.visibility = View.GONE
                }
                Unit
            }
            4 -> {
                (activity.binding as SearchActivityBinding).searchBar.hideSoftKeyboard()
                Unit
            }
            else -> {
                val dlg = ConfirmCancelDialog()
                dlg.setTitleAndMessage(
                    activity.getString(NPFog.d(2103062179)),
                    activity.getString(NPFog.d(2103060569))
                )
                dlg.setButtonTexts(
                    activity.getString(NPFog.d(2103062284)),
                    activity.getString(NPFog.d(2103062377))
                )
                // Confirming runs an ActionRunner built for this activity.
                dlg.onConfirmListener = ActionRunner(activity, 12)
                val fm = activity.supportFragmentManager
                dlg.showSafely(fm)
                Unit
            }
        }
    }
}
