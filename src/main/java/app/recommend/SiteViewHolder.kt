package app.recommend

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdItemBinding
import app.view.ViewUtils

class SiteViewHolder(
    val adapter: DetailAdapter,
    val binding: AdItemBinding
) : RecyclerView.ViewHolder(binding.rootView as LinearLayout) {

    init {
        // Both callbacks share this holder: type 0 toggles navigation from the add button, type 1
        // opens the site from the whole row.
        val addButton = binding.ivAdd as AppCompatImageView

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
