package ui.grid

import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding as ItemBinding
import app.ui.LifecycleHolder
import app.ui.LifecycleRegistryHolder

/** A view holder that owns its own lifecycle, resumed on bind and released on recycle. */
abstract class LifecycleViewHolder(val binding: ItemBinding) :
    RecyclerView.ViewHolder(binding.root), LifecycleHolder {

    /**
     * One registry per holder. Adapters resume it on bind and release it on recycle.
     */
    val lifecycleRegistry = LifecycleRegistryHolder()

    final override fun release() {
        lifecycleRegistry.release()
    }

    /**
     * Returns the same registry the adapters resume, so observers see those events.
     */
    final override val lifecycle: LifecycleRegistry get() {
        return lifecycleRegistry.registry()
    }

}
