/*
 * Unless the view lifecycle is already destroyed, shows pendingDialog each time the view reaches
 * STARTED, provided the fragment is added.
 */
package app.browser.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun observeViewLifecycle(fragment: WebFragment){
    val lifecycle=fragment.viewLifecycleOwner.lifecycle
    if(!(lifecycle.currentState == Lifecycle.State.DESTROYED)){ lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { if(fragment.isAdded){ fragment.pendingDialog?.showSafely(fragment.childFragmentManager) } } } }
