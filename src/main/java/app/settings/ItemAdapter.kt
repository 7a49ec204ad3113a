package app.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemStorageBinding
import app.view.click as clicks
import np.NPFog

/**
 * Lists SettingItem rows. Each row shows a name whose selected state follows the item's enabled
 * flag, and a divider sits below every row but the last. A tap on a row's name goes to the
 * listener with that row's binding, its item and the adapter itself, so the listener can reach
 * getCheckedItems.
 */
class ItemAdapter(
    val items: List<SettingItem>,
    val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds ItemViewHolder.
        val viewHolder = holder as ItemViewHolder
        val item = items[position]
        viewHolder.binding.tvName.text = item.name
        viewHolder.binding.tvName.setSelected(item.enabled);
        // last item no line
        viewHolder.binding.vLine.visibility =
            if (items.size - 1 == position) View.GONE else View.VISIBLE
        // The handler is set again on every bind, so a recycled row always reports its current
        // item.
        viewHolder.binding.tvName.clicks {
           listener.onItemClick(viewHolder.binding, item, this@ItemAdapter)
        }
    }

    /** Told of a tap on a row, with the row's views, its item and this adapter. */
    fun interface OnItemClickListener {
        fun onItemClick(binding: ItemStorageBinding, item: SettingItem, adapter: ItemAdapter)
    }

    fun getCheckedItems(): ArrayList<SettingItem> {
        // Returns a new list of the enabled items in list order, empty when none are enabled.
        return items.filterTo(ArrayList()) { it.enabled  }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated without attaching it to parent, because the RecyclerView adds it
        // itself.
        val binding = ItemStorageBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                NPFog.d(2101684820),
                parent,
                false
            )
        )
        return ItemViewHolder(binding)
    }

}
