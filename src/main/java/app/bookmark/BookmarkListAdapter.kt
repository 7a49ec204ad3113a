package app.bookmark

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.search.ItemClickHandler
import com.chad.library.adapter4.BaseQuickAdapter
import com.peldevo.web.smart.browser.R

/**
 * The bookmarks page's list: its rows (TreeItem) drawn by BookmarkItemDelegate. A row's click ticks it while rows are
 * picked, opens a folder (BookmarkFragment.openFolder), and opens a bookmark's options (ItemClickHandler), as the more
 * button opens any row's.
 */
class BookmarkListAdapter(fragment: BookmarkFragment) : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {
    private val rows = BookmarkItemDelegate(fragment)

    init {
        val handler = ItemClickHandler(fragment, 1)
        setOnItemClickListener { adapter, view, position ->
            val row = adapter.items[position] as TreeItem
            if (fragment.selectionMode) {
                row.selected = !row.selected
                notifyItemChanged(position)
            } else if (row.bookmark.type == BookmarkType.FOLDER) fragment.openFolder(row.bookmark.uuid)
            else handler.onItemClick(adapter, view, position)
        }
        addOnItemChildClickListener(R.id.iv_more) { adapter, view, position -> handler.onItemClick(adapter, view, position) }
    }

    fun removeItemAt(position: Int) = removeAt(position)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        rows.createViewHolder(context, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) =
        rows.bindViewHolder(holder, position, item)
}
