package ui.grid

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemType
import com.chad.library.adapter4.BaseQuickAdapter
import app.ui.LifecycleHolder

/**
 * Abstract adapter class for handling item delegates in a RecyclerView.
 * Extends the [BaseListAdapter] class.
 */
abstract class ItemDelegateAdapter() : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Returns the item view type for the given position. If the adapter's item at the position is an instance of
     * [ItemType], it returns the type of the item. Otherwise, it calls the base implementation and returns 0.
     *
     * @param position The position of the item.
     * @param list The list passed on to the base implementation.
     * @return The item view type.
     */
    final override fun getItemViewType(position: Int, list: List<Any>): Int =
        when (val item = items.getOrNull(position)) {
            is ItemType -> item.getType()
            else -> {
                // The base result is discarded. Every item that is not an ItemType gets view type
                // 0, including positions outside items.
                super.getItemViewType(position, list)
                0
            }
        }

    /**
     * Called when a view holder is bound to an item at the given position. It resumes the holder's lifecycle and,
     * if the view holder is a [BindableViewHolder], calls the [BindableViewHolder.bind] method with the item.
     *
     * @param viewHolder The view holder.
     * @param position The position of the item.
     * @param item The item to bind to the view holder.
     */
    final override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // This cast throws for any holder that is not a LifecycleViewHolder, so every holder this
        // adapter creates must be one.
        val holder = viewHolder as LifecycleViewHolder
        holder.lifecycleRegistry.registry().handleLifecycleEvent(Lifecycle.Event.ON_RESUME)

        if (holder is BindableViewHolder<*>) {
            @Suppress("UNCHECKED_CAST")
            val bindable = holder as BindableViewHolder<Any?>
            // item may be null here. GridListAdapter skips binding null items.
            bindable.bind(item)
        }
    }

    /**
     * Called when a view holder is recycled. If the view holder is a [LifecycleHolder], it calls the
     * [LifecycleHolder.release] method.
     *
     * @param holder The view holder.
     */
    final override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Holders are released here but not unbound, unlike in GridListAdapter.
        if (holder is LifecycleHolder) {
            holder.release()
        }
    }

}
