package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/** Holds one LifecycleRegistry for a view holder; release moves it to DESTROYED and starts a new one. */
class LifecycleRegistryHolder : LifecycleOwner {
    private var registry: LifecycleRegistry = LifecycleRegistry(this)

    fun registry(): LifecycleRegistry = registry

    fun release() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        registry = LifecycleRegistry(this)
    }

    override val lifecycle: Lifecycle
        get() = registry
}
