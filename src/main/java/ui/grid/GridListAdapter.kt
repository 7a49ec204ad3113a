/*
 * Serves as the base adapter for grids. When attached to a GridLayoutManager, it installs
 * GridSpanSizeLookup so VideoItems span a whole row, and it restores the earlier lookup on detach.
 * For a StaggeredGridLayoutManager, the same full-span rule is applied per view when the view is
 * attached. Binding resumes the holder's own lifecycle before calling bind, and recycling releases
 * that lifecycle and unbinds.
 */
package ui.grid

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapters.ItemType
import app.player.ui.VideoItem
import app.ui.BindListener

/**
 * A [ListAdapter] implementation for a grid-based layout with [LifecycleViewHolder]s.
 *
 * This adapter handles item view types, binding, and lifecycle management for
 * grid-based layouts with support for different view types.
 */
abstract class GridListAdapter :
    ListAdapter<Any, LifecycleViewHolder>(DiffCallback()) {

    /** An optional callback to be notified when a view is bound. */
    var bindCallback: BindListener? = null

    /**
     * The type check keeps an installed GridSpanSizeLookup from being wrapped again, which would
     * make its defaultLookup point to another GridSpanSizeLookup.
     */
    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        (recyclerView.layoutManager as? GridLayoutManager)?.also { manager ->
            if (manager.spanSizeLookup !is GridSpanSizeLookup) {
                manager.spanSizeLookup =
                    GridSpanSizeLookup(manager,this, ::getItem)
            }
        }
    }

    final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        (recyclerView.layoutManager as? GridLayoutManager)?.also { manager ->
            (manager.spanSizeLookup as? GridSpanSizeLookup)?.also {
                // Restores the lookup that was on the manager when this adapter's lookup was
                // created.
                manager.spanSizeLookup = it.defaultLookup
            }
        }
    }

    /**
     * Items that are not ItemType fall back to the RecyclerView default, which is 0.
     */
    final override fun getItemViewType(position: Int): Int =
        when (val item = super.getItem(position)) {
            is ItemType -> item.getType()
            else -> super.getItemViewType(position)
        }

    final override fun onBindViewHolder(holder: LifecycleViewHolder, position: Int) {
        // The lifecycle is resumed even when no item is bound below.
        holder.lifecycleRegistry.registry().handleLifecycleEvent(Lifecycle.Event.ON_RESUME)

        if (holder is BindableViewHolder<*>) {
            // A position outside the current list, or a failing getItem, yields null, and binding
            // is skipped. bindCallback is still notified afterwards.
            val item = if (position < itemCount) {
                runCatching { super.getItem(position) }.getOrNull()
            } else {
                null
            }

            if (item != null) {
                @Suppress("UNCHECKED_CAST")
                val bindable = holder as BindableViewHolder<Any?>
                bindable.bind(item)
            }
        }

        bindCallback?.onBind(this, holder, position)
    }

    final override fun onViewAttachedToWindow(holder: LifecycleViewHolder) {
        super.onViewAttachedToWindow(holder)

        val layoutParams = holder.itemView.layoutParams
        // bindingAdapterPosition is -1 when the holder is no longer bound, which the range check
        // below excludes.
        val position = holder.bindingAdapterPosition

        if (position >= 0 && position < itemCount &&
            layoutParams is StaggeredGridLayoutManager.LayoutParams
        ) {
            when (super.getItem(position)) {
                is VideoItem -> {
                    if (!layoutParams.isFullSpan) {
                        // Full span is only ever switched on here, never switched back off for
                        // other items.
                        layoutParams.isFullSpan = true
                    }

                }
            }
        }
    }

    final override fun onViewRecycled(holder: LifecycleViewHolder) {
        // The lifecycle is released before the holder is unbound.
        holder.release()

        if (holder is BindableViewHolder<*>) {
            holder.unbind()
        }
    }

    /** The item at a position, open to the adapter's callers. */
    public override fun getItem(position: Int): Any = super.getItem(position)
}
