/*
 * Shows text chips with at most one selected position. Each bound row is marked selected when its
 * position matches and routes clicks through PositionClickListener kind 0. Only the row at
 * position 0 shows the divider.
 */
package app.history

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSelectBinding
import app.ui.popup.InflaterUtils
import com.peldevo.web.smart.browser.R

class TextChipAdapter(@JvmField val onClick: (Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<String>()
    /**
     * Renaming the generated setter avoids a JVM signature clash with the explicit
     * setSelectedPosition below.
     */
    @set:JvmName("selectedPositionValue")
    var selectedPosition = -1

    fun setSelectedPosition(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        // The old and new rows are both rebound so the highlight moves from one to the other.
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val itemHolder = holder as ItemViewHolder
        val title = items[position]
        val isSelected = selectedPosition == position
        itemHolder.binding.tvTitle.text = title
        itemHolder.binding.tvTitle.isSelected = isSelected
        itemHolder.binding.divider.visibility =
            if (position == 0) View.VISIBLE else View.GONE
        // A new listener carrying the bound position is attached on every bind.
        itemHolder.itemView.setOnClickListener(PositionClickListener(this, position, 0))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflaterUtils = InflaterUtils
        val inflated =
            inflaterUtils.inflateItem(parent, R.layout.item_select, parent, false)
        val binding = ItemSelectBinding.bind(
            inflated
        )
        val holder = ItemViewHolder(binding.getRoot())
        holder.binding = binding
        return holder
    }
}
