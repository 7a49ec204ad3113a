package app.adapters

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose rows are drawn by the [ItemDelegate] added for their view type ([ItemType.getType]; other items
 * are type 0). [context] is the list's, once the adapter is attached.
 */
open class ItemListAdapter(items: List<Any?> = emptyList()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<Any?> = items
        private set

    private val delegates = SparseArray<ItemDelegate>()

    /** The event sender the news lists set (app.events.EventSender). */
    var eventSender: Any? = null

    @get:JvmName("contextValue")
    lateinit var context: Context

    fun getContext(): Context = context

    fun addDelegate(viewType: Int, delegate: ItemDelegate) {
        delegates.put(viewType, delegate)
    }

    /** Shows [list] in place of the rows shown. */
    fun submitList(list: List<Any?>?) {
        items = list ?: emptyList()
        notifyDataSetChanged()
    }

    /** Appends [item] as the last row. */
    fun addItem(item: Any?) {
        items = items + item
        notifyItemInserted(items.size - 1)
    }

    /** Inserts [item] as the row at [position]. */
    fun insertItem(position: Int, item: Any?) {
        items = items.toMutableList().apply { add(position, item) }
        notifyItemInserted(position)
    }

    /** Removes the row at [position]. */
    fun removeItemAt(position: Int) {
        items = items.toMutableList().apply { removeAt(position) }
        notifyItemRemoved(position)
    }

    /** Appends [list] after the last row. */
    fun addItems(list: List<Any?>) {
        val start = items.size
        items = items + list
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = (items[position] as? ItemType)?.type ?: 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val delegate = delegates.get(viewType) ?: throw IllegalStateException("No delegate for view type $viewType")
        return delegate.createViewHolder(parent.context, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegates.get(holder.itemViewType)?.bindViewHolder(holder, position, items[position])
    }
}
