/*
 * Implementers write the typed create and bind methods, and the two untyped overrides below
 * forward to them.
 */
package app.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** An [app.adapters.ItemDelegate] typed by its row item [T] and its holder [VH]. */
interface ItemDelegate<T, VH : RecyclerView.ViewHolder> : app.adapters.ItemDelegate {
    fun onCreateViewHolder(context: Context, parent: ViewGroup): VH

    fun onBindViewHolder(holder: VH, position: Int, item: T?)

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder =
        onCreateViewHolder(context, parent)

    /**
     * VH and T are erased, so these casts check nothing; a holder or item of the wrong type fails
     * later, inside onBindViewHolder.
     */
    @Suppress("UNCHECKED_CAST")
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) =
        onBindViewHolder(holder as VH, position, item as T?)
}
