package scan.result

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter4.BaseQuickAdapter

class ItemAdapter(list: List<ActionItem>) : BaseQuickAdapter<ActionItem, ItemViewHolder>(list) {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, item: ActionItem?) {
        // Reads the entry from items by position instead of the item argument; an out-of-range
        // position leaves the holder showing its previous content.
        items.getOrNull(position)?.let { entry ->
            val binding = holder.binding
            (binding.iconView as AppCompatImageView).setImageResource(entry.icon)
            val madeTextView = binding.titleView as TextView
            val nTitle = entry.title
            madeTextView.setText(nTitle)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        // Only one view type; context and viewType are not used.
        return ItemViewHolder(parent)
    }

}
