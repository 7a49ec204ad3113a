package app.search

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.WebHistory
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * The browsing history page's list: the day headers (level 0 rows, drawn by DateItemDelegate) and
 * the visited pages under them (BookmarkItemDelegate), as the page submits them. A row's click goes
 * to the page's item handler (ItemClickHandler mode 0: the row's menu).
 */
class BillingCallback(val fragment: SearchFragment) : BaseQuickAdapter<WebHistory, RecyclerView.ViewHolder>() {

    private val dateRows = DateItemDelegate(this)
    private val pageRows = BookmarkItemDelegate()

    init {
        val handler = ItemClickHandler(fragment, 0)
        setOnItemClickListener { adapter, view, position -> handler.onItemClick(adapter, view, position) }
    }

    /** The context the day headers format their dates in. */
    fun formatContext(): Context = fragment.requireContext()

    override fun getItemViewType(position: Int, list: List<WebHistory>): Int = if (list[position].level == 0) 0 else 1

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        (if (viewType == 0) dateRows else pageRows).createViewHolder(context, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: WebHistory?) {
        (if (holder.itemViewType == 0) dateRows else pageRows).bindViewHolder(holder, position, item)
    }
}
