package ui.grid

/** A holder that the grid adapters bind to its item, and unbind when it is recycled. */
interface BindableViewHolder<T> {
    fun bind(item: T)

    fun unbind()
}
