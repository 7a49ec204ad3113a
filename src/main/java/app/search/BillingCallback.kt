package app.search

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.WebHistory

/**
 * The browsing history page's list: the day headers (level 0 rows, drawn by DateItemDelegate) and
 * the visited pages under them (BookmarkItemDelegate), as the page submits them.
 */
class BillingCallback(val fragment: SearchFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<WebHistory> = emptyList()
        private set

    private val dateRows = DateItemDelegate(this)
    private val pageRows = BookmarkItemDelegate()

    /** Shows [list] in place of the rows shown; null clears the list. */
    fun submitList(list: List<WebHistory>?) {
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    fun removeAt(position: Int) {
        items = items.toMutableList().apply { removeAt(position) }
        notifyItemRemoved(position)
    }

    /** The context the day headers format their dates in. */
    fun formatContext(): Context = fragment.requireContext()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position].level == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        (if (viewType == 0) dateRows else pageRows).createViewHolder(parent.context, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (if (holder.itemViewType == 0) dateRows else pageRows).bindViewHolder(holder, position, items[position])
    }
}
