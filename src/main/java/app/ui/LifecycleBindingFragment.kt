/*
 * Adds view-lifecycle observation to BaseBindingFragment. Each onCreateView call, including ones
 * that reuse the cached root, registers a new BaseStackFragmentLifecycleObserver on that view's
 * lifecycle. The method is final, so subclasses cannot skip the registration.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.peldevo.web.smart.browser.ui.base.BaseStackFragmentLifecycleObserver

abstract class LifecycleBindingFragment<VB : ViewBinding> : BaseBindingFragment<VB>() {
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Observe the lifecycle of this fragment's view
        viewLifecycleOwner.lifecycle.addObserver(BaseStackFragmentLifecycleObserver(this))

        return view
    }
}
