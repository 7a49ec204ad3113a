/*
 * View holder that inflates a list item layout into its parent and looks up four child views once,
 * throwing at creation if any of them is absent.
 */
package app.history

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.popup.inflateItem
import np.NPFog

class ItemViewHolder2(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflateItem(2131558817, parent, false)) {
    val titleView: View =
        this.itemView.findViewById(NPFog.d(2101489033))!!
    val subtitleView: View =
        this.itemView.findViewById(NPFog.d(2101489030))!!
    val iconView: View =
        this.itemView.findViewById(NPFog.d(2101489031))!!
    val timeView: View =
        this.itemView.findViewById(NPFog.d(2101489032))!!
}
