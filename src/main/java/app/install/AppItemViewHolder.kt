/*
 * Row holder for one app entry; on creation it wires a click handler on the whole row to the
 * adapter and its activity.
 */
package app.install

import androidx.recyclerview.widget.RecyclerView
import app.download.list.ViewActionHandler
import app.view.ViewUtils
import app.ui.binding.ItemTaskAppBinding

class AppItemViewHolder(val adapter: TaskAdapter, val binding: ItemTaskAppBinding):
    RecyclerView.ViewHolder(binding.root)
{
    init 
    {
        val handler = ViewActionHandler(adapter, this, adapter.activity, 8)
        ViewUtils.setClickAction(binding.root, handler)
    }
}
