/*
 * Makes the fragment the back-press handler of its BookmarkActivity while the fragment is resumed,
 * and clears it on pause. In any other host activity, or when the fragment has no activity, it
 * changes nothing. It unregisters on destroy.
 */
package com.peldevo.web.smart.browser.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.ActivityContract
import app.ui.LifecycleBindingFragment
import com.peldevo.web.smart.browser.ui.bookmarkhistory.BookmarkActivity

/*
 * Registers the fragment as the host activity's current fragment while it is resumed
 */
class BaseStackFragmentLifecycleObserver(private val fragment: LifecycleBindingFragment<*>) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                fragment.activity?.takeIf { it is BookmarkActivity }?.let {
                    (it as BookmarkActivity).backPressHandler = fragment
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                fragment.activity?.takeIf { it is BookmarkActivity }?.let {
                    (it as BookmarkActivity).backPressHandler = null
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                // ON_PAUSE always comes before destroy and has already cleared the handler, so
                // this step only removes the observer.
                source.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }
}
