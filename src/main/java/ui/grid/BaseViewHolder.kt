package ui.grid

import androidx.viewbinding.ViewBinding

/** A lifecycle holder over a view binding; subclasses bind their item and clear it on recycle. */
abstract class BaseViewHolder(binding: ViewBinding) : LifecycleViewHolder(binding), BindableViewHolder<Any?> {

    override fun bind(item: Any?) {
    }

    override fun unbind() {
        recycle()
        onRecycled()
    }

    open fun recycle() {
    }

    open fun onRecycled() {
    }
}
