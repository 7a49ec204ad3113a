/*
 * Routes one callback type to five HistoryActivity actions, chosen by the index fixed at
 * construction: scrolling the list back to the top, rendering a news item's date and body,
 * submitting detail rows to the trailing adapter, going back, or showing a dialog. Every branch
 * reads the activity's binding or adapter holders, so the binding must be set before a callback
 * fires. The news branch turns inline image tags into numbered placeholders. It then posts a
 * DeferredViewTask with the placeholder map to the text view and starts an ad insertion job in the
 * activity's lifecycle scope.
 */
package app.history

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.News
import app.common.DeferredViewTask
import app.ui.binding.HistoryActivityBinding
import app.util.DateFormats
import java.util.regex.Pattern
import kotlinx.coroutines.launch

class AnalyticsTracker(
    val presenter: HistoryActivity,
    val index: Int
) : (Any?) -> Unit {
    /**
     * p1 is untyped: branch 1 casts it to News, branch 2 to a list, and the other branches ignore
     * it.
     */
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                val layoutManager = (presenter.binding as HistoryActivityBinding).recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // Far down the list, the view first jumps to row 3 so the smooth animation covers
                // only three rows; e.g. with row 40 at the top it snaps to 3 and then glides to 0.
                if (firstVisibleItemPosition >= 3) {
                    (presenter.binding as HistoryActivityBinding).recyclerView.scrollToPosition(3)
                    (presenter.binding as HistoryActivityBinding).recyclerView.smoothScrollToPosition(0)
                } else {
                    (presenter.binding as HistoryActivityBinding).recyclerView.smoothScrollToPosition(0)
                }
            }
            1 -> {
                // A null argument ends the call without touching any view.
                val news = p1 as News? ?: return
                val dateStr = news.date ?: ""
                // The date view keeps its old text when the date is empty or parse returns null;
                // otherwise the dash form is rewritten with a slash, e.g. 05-07 becomes 05/07.
                if (dateStr.isNotEmpty()) {
                    val inputFormat = DateFormats.forPattern("MM-dd")
                    val date = inputFormat.parse(dateStr)
                    if (date != null) {
                        val outputFormat = DateFormats.forPattern("MM/dd")
                        (presenter.binding as HistoryActivityBinding).tvDate.text = outputFormat.format(date)
                    }
                }
                var htmlContent = news.content ?: ""
                val header = HeaderItem(news.headline ?: "")
                val footer = ImageItem(news.orgImgPath ?: "")
                // The header and image rows lead the list that the deferred task receives.
                val detailsItems = listOf(header, footer)
                val builder = ArrayList<HistoryItemBase>()
                builder.addAll(detailsItems)
                val textView = (presenter.binding as HistoryActivityBinding).layoutText.tvText
                // Captures the quoted src value of tags such as <image src='a.png'>, with single
                // or double quotes and spaces allowed around the equals sign.
                val pattern = Pattern.compile("<image[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>")
                val matcher = pattern.matcher(htmlContent)
                val placeholders = mutableMapOf<String, String>()
                var matchIndex = 0
                // Swap every image tag for a numbered placeholder and remember its source
                while (matcher.find()) {
                    val match = matcher.group()
                    val url = matcher.group(1) ?: continue
                    matchIndex++
                    val placeholder = "<image_$matchIndex>"
                    // The matcher keeps scanning the original content, so numbering follows match
                    // order there; e.g. tags for a.png and b.png become <image_1> and <image_2>,
                    // mapped to those URLs.
                    htmlContent = htmlContent.replace(match, placeholder, false)
                    placeholders[placeholder] = url
                }
                textView.text = htmlContent
                val builderList = ArrayList<Any>()
                // post runs the task on the view's UI thread after this call returns, once the
                // placeholder text is already set.
                textView.post(DeferredViewTask(presenter, builderList, textView, placeholders, builder, 1))
                // The job is tied to the activity's lifecycle scope and is cancelled with it.
                presenter.lifecycleScope.launch { AdInsertJob(presenter).invoke() }
            }
            2 -> {
                val collection = p1 as List<*>?
                if (collection != null && collection.isNotEmpty()) {
                    // Header and footer styles bracket the items; a null or empty list submits
                    // only the footer.
                    val adapterItems = buildList<Any> {
                        add(presenter.sectionHeaderAdapter.value as CircularIndicatorStyle)
                        @Suppress("UNCHECKED_CAST")
                        addAll(collection as List<HistoryItemBase>)
                        add(presenter.sectionFooterAdapter.value as CircularIndicatorStyle)
                    }
                    (presenter.trailingAdapter.value as DetailListAdapter).submitList(adapterItems)
                } else {
                    (presenter.trailingAdapter.value as DetailListAdapter).submitList(listOf(presenter.sectionFooterAdapter.value as CircularIndicatorStyle))
                }
            }
            3 -> presenter.onBackPressed()
            else -> (presenter.spacerAdapter.value as InputDialogFragment).showSafely(presenter.supportFragmentManager)
        }
    }
}
