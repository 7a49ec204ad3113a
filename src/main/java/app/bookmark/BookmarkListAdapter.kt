package app.bookmark

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.search.ItemClickHandler
import com.chad.library.adapter4.BaseQuickAdapter

/** The bookmarks page's list: its rows (TreeItem) drawn by BookmarkItemDelegate; a row's click opens its options (ItemClickHandler). */
class BookmarkListAdapter(fragment: BookmarkFragment) : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {
    private val rows = BookmarkItemDelegate(fragment)

    init {
        val handler = ItemClickHandler(fragment, 1)
        setOnItemClickListener { adapter, view, position -> handler.onItemClick(adapter, view, position) }
    }

    fun removeItemAt(position: Int) = removeAt(position)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        rows.createViewHolder(context, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) =
        rows.bindViewHolder(holder, position, item)
}
