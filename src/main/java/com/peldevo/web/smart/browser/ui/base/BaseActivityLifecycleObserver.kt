/*
 * Runs the actions a BaseActivity queued in pendingActions once it resumes, gated by
 * hasPendingActions. On destroy it discards the queue and unregisters itself.
 */
package com.peldevo.web.smart.browser.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.BaseActivity

class BaseActivityLifecycleObserver(private val host: BaseActivity<*>) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                host.hasPendingActions = false
            }

            Lifecycle.Event.ON_RESUME -> {
                // The flag is cleared first and the list is emptied after every entry has run, so
                // each queued action runs once per flagged resume.
                if (host.hasPendingActions) {
                    host.hasPendingActions = false
                    host.pendingActions.run {
                        forEach { f -> f() }
                        clear()
                    }
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                host.pendingActions.run {
                    clear()
                }
                source.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }
}
