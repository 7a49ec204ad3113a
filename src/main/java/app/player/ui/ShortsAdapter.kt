/*
 * Creates view holders for the shorts pager from each item's view type. The two constants returned
 * by ShortItemState.getViewType select PlayerViewHolder or VideoPlayerHolder. Any other type falls
 * back to an inflated layout wrapped in ActivityTestLottieBinding and DetailItemViewHolder.
 */
package app.player.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityTestLottieBinding
import ui.grid.BaseViewHolder
import ui.grid.GridListAdapter
import app.history.DetailItemViewHolder
import np.NPFog

class ShortsAdapter : GridListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ui.grid.LifecycleViewHolder {
        val holder: BaseViewHolder = if (viewType == 2131558939) {
            PlayerViewHolder(parent)
        } else if (viewType == 2131558938) {
            VideoPlayerHolder(parent)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(NPFog.d(2101684643), parent, false)
            // A null inflate result fails at once with "rootView" rather than building a binding
            // on nothing.
            if (view == null) {
                throw NullPointerException("rootView")
            }
            val binding = ActivityTestLottieBinding(view as ConstraintLayout, 3)
            DetailItemViewHolder(binding, 5)
        }
        return holder
    }
}
