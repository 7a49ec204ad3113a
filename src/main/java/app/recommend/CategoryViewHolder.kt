/*
 * Holds the category row binding and sends clicks on the whole row to ViewActionHandler, built
 * with the adapter, this holder, the activity and the code 7.
 */
package app.recommend

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.download.list.ViewActionHandler
import app.ui.binding.ConstraintItemBinding
import app.view.ViewUtils

class CategoryViewHolder(
    val adapter: CategoryAdapter,
    val binding: ConstraintItemBinding
) : RecyclerView.ViewHolder(binding.rootView as LinearLayout) {

    init {
        ViewUtils.setOnClick(
            itemView,
            ViewActionHandler(adapter, this, adapter.activity, 7)
        )
    }
}
