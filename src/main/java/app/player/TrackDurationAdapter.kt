/*
 * Supplies the playlist sheet's rows. Each row is inflated from ItemMediaBinding and wrapped in a
 * DetailListViewHolder that is given this adapter. The companion also holds a static formatter
 * that turns a millisecond duration into clock text.
 */
package app.player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.history.DetailListViewHolder
import app.ui.binding.ItemMediaBinding
import ui.grid.GridListAdapter
import ui.grid.LifecycleViewHolder

class TrackDurationAdapter(val fragment: PlaylistSheetFragment) :
    GridListAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LifecycleViewHolder {

        // The local binding shadows the parent parameter; attachToRoot is false so the
        // RecyclerView attaches the row itself.
        val parent = ItemMediaBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return DetailListViewHolder(this, parent)
    }

    companion object {
        // Formats as [HH:]MM:SS; the hour part is left out when it is zero
        @JvmStatic
        fun formatDuration(durationMs: Long): String {
            // Leftover milliseconds are dropped. For example, 3,725,000 ms gives 1 h, 2 min, 5 s,
            // which formats as "01:02:05". 65,000 ms gives "01:05". Hours of 100 or more print all
            // their digits.
            val hours = durationMs / (1000 * 60 * 60)
            val minutes = durationMs % (1000 * 60 * 60) / (1000 * 60)
            val seconds = durationMs % (1000 * 60) / 1000

            return (if (hours != 0L) "${if (hours < 10) "0$hours" else "$hours"}:" else "") +
                    (if (minutes < 10) "0$minutes" else "$minutes") + ":" +
                    (if (seconds < 10) "0$seconds" else "$seconds")
        }
    }
}
