/*
 * Adapts RecyclerView.getChildViewHolder into a function from a child View to its holder, so it
 * can be passed where a (View) -> ViewHolder? function is expected.
 */
package app.player.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ViewHolderLookup(
    val pairKind: Int,
    val list: RecyclerView
) : Function1<View, RecyclerView.ViewHolder?> {

    // Both kinds resolve the holder of the given child view.
    override fun invoke(view: View): RecyclerView.ViewHolder? {
        return when (this.pairKind) {
            0 -> {
                // Throws IllegalArgumentException if view is not a direct child of list.
                this.list.getChildViewHolder(view)
            }

            else -> {
                this.list.getChildViewHolder(view)
            }
        }
    }


}
