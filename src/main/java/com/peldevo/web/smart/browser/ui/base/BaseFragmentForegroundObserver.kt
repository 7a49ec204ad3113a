/*
 * Detaches itself from the observed lifecycle at ON_DESTROY, or at the first ON_RESUME it
 * receives.
 */
package com.peldevo.web.smart.browser.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class BaseFragmentForegroundObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.lifecycle.removeObserver(this)
        } else if (event == Lifecycle.Event.ON_RESUME) {
            source.let {
                it.lifecycle.removeObserver(this)
                throw NullPointerException()
            }
        }
    }
}
