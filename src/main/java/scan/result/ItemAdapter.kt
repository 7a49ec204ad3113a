package scan.result

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import n4.h_2

class ItemAdapter(list: List<ActionItem>) : h_2<ActionItem, ItemViewHolder>(list) {

    override fun j(holder: ItemViewHolder, position: Int, item: ActionItem?) {
        // Reads the entry from n by position instead of the item argument; an out-of-range
        // position leaves the holder showing its previous content.
        n.getOrNull(position)?.let { entry ->
            val binding = holder.binding
            (binding.iconView as AppCompatImageView).setImageResource(entry.icon)
            val madeTextView = binding.titleView as TextView
            val nTitle = entry.title
            madeTextView.setText(nTitle)
        }
    }

    override fun l(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        // Only one view type; context and viewType are not used.
        return ItemViewHolder(parent)
    }

}
