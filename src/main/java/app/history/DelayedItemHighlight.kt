/*
 * Waits 234 ms, then passes a non-null view to adapter.onItemClick.
 */
package app.history

import android.view.View
import kotlinx.coroutines.delay

suspend fun highlightAfterDelay(view: View?, adapter: MenuAdapter, position: Int) {
    delay(234L)
    view?.let {
        adapter.onItemClick.invoke(it, position)
    }
}
