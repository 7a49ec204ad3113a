/*
 * Shows or hides the history screen's back-to-top button each time its list comes to rest. The
 * button fades in once the first fully visible row is past position 2.
 */
package app.history

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HistoryActivityBinding

class FabScrollListener2(val activity: HistoryActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the check runs once per scroll rather than
        // on every frame. It is skipped while the activity is finishing.
        if (!this.activity.isFinishingOrDestroyed && newState == 0) {
            val businessSearchSortUtils = recyclerView.layoutManager as LinearLayoutManager
            val business = (this.activity.binding as HistoryActivityBinding).fabUp
            // show the "back to top" button once the list is scrolled past the first items
            if (businessSearchSortUtils.findFirstCompletelyVisibleItemPosition() > 2) {
                // The 300 ms fade from alpha 0 starts only when the button is not already VISIBLE
                // (0), so repeated idle events do not restart it. A result of -1, meaning no fully
                // visible row, takes the GONE (8) branch.
                if (business.visibility != 0) {
                    business.visibility = 0
                    business.alpha = 0.0f
                    business.animate().setDuration(300).alpha(1.0f).start()
                }
            } else {
                business.visibility = 8
            }
        }
    }
}
