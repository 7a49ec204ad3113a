package app.ui.adapter

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/** Adapters shown one after another in one list. */
class AdapterChain(vararg adapters: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
    val concatAdapter = ConcatAdapter(*adapters)

    /** The first adapter of the chain that is a [T]. */
    inline fun <reified T> findContentAdapter(): T = concatAdapter.adapters.first { it is T } as T
}
