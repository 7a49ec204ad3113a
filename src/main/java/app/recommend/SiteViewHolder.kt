/*
 * Holds a recommended-site row and wires two click targets to RecommendItemCallback: the icon view
 * with type 0, which toggles the site in navigation, and the whole row with type 1, which opens
 * the site.
 */
package app.recommend

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdItemLayoutBinding
import app.view.ViewUtils

class SiteViewHolder(
    val adapter: DetailAdapter,
    val binding: AdItemLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        val addButton = binding.icon

        // Set click listener for add button
        ViewUtils.setOnClick(
            addButton,
            RecommendItemCallback(adapter, this, adapter.activity, 0)
        )

        // Set click listener for item view
        ViewUtils.setOnClick(
            itemView,
            RecommendItemCallback(adapter, this, adapter.activity, 1)
        )
    }
}
