/*
 * Inflates a view binding once per fragment instance and reuses it when the view is recreated.
 * needsSetup is true at construction and after onDestroy. While it is true, onCreateView inflates
 * and onViewCreated runs onViewInitialized and onBindingReady once, then clears it. Later view
 * recreations on the same instance detach and return the same root without rerunning setup.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {
    var needsSetup = true
    lateinit var binding: VB
    var bindingCreated = false

    private val creationTimestamp = System.currentTimeMillis()

    open fun isViewCacheable(): Boolean = false

    abstract fun inflateBinding(inflater: LayoutInflater): VB

    open fun onViewInitialized(view: View) {
    }

    open fun onBindingReady() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns no view while the fragment is not attached to its host.
        if (!isAdded) return null

        return if (needsSetup) {
            binding = inflateBinding(inflater)
            bindingCreated = true
            binding.root
        } else {
            needsSetup = false
            // Reuse the existing root, detached from its old parent
            binding.root.apply {
                // A view can have only one parent, so the cached root must leave its old container
                // before the fragment attaches it again.
                parent?.let { it as? ViewGroup }?.removeView(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        needsSetup = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bindingCreated = false
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only call setup methods when a new binding was inflated
        if (needsSetup) {
            onViewInitialized(view)
            onBindingReady()
            needsSetup = false
        }
    }
}
