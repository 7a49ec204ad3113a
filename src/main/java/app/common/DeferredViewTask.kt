package app.common

import android.widget.TextView
import app.history.HistoryActivity
import app.history.HistoryItemBase
import app.history.NewsListAdapter
import app.history.TextItem

/**
 * The detail page's text, once shown with its images as placeholders (kind 1): the text is split
 * at each placeholder into text and image rows, and the page's rows (the header rows first) are
 * listed.
 */
class DeferredViewTask(
    private val activity: HistoryActivity,
    private val items: ArrayList<Any>,
    private val textView: TextView,
    private val placeholders: Map<String, String>,
    private val headerRows: ArrayList<HistoryItemBase>,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val rows = ArrayList<HistoryItemBase>()
        HistoryActivity.splitByKeywords(LinkedHashMap(placeholders), rows, TextItem(textView.text.toString()))
        items.addAll(headerRows)
        items.addAll(rows)
        (activity.leadingAdapter.value as NewsListAdapter).submitList(items)
    }
}
