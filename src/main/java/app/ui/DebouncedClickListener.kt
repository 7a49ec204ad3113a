/*
 * Runs a click action only if more than 500 ms have passed since the previous run ended; other
 * clicks are dropped.
 */
package app.ui

import android.view.View

class DebouncedClickListener(val onClickAction: (View) -> Unit) : View.OnClickListener {
    var lastClickTime: Long = 0L

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > 500L) {
            onClickAction(view)
            lastClickTime = System.currentTimeMillis()
        }
    }
}
