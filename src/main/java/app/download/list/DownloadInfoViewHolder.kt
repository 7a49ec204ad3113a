/*
 * Builds a list row that hosts a nested horizontal list of recommendations, filled by
 * DownloadListAdapter2, plus an info icon whose tap goes to DownloadListCallbacks with code 9. All
 * wiring happens once in init, using the owning adapter's activity, so a recycled row keeps the
 * same inner adapter.
 */
package app.download.list

import app.ext.setOnClick

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRecommendBinding

class DownloadInfoViewHolder(val adapter: DownloadListAdapter, val binding: ItemRecommendBinding) : RecyclerView.ViewHolder(binding.rootLayout as LinearLayout) {
    init {
        val downloadListActivity = adapter.activity

        // The third argument, false, keeps the normal left-to-right item order.
        val layoutManager = LinearLayoutManager(downloadListActivity, LinearLayoutManager.HORIZONTAL, false)

        val recyclerView = binding.rvRecommend
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = DownloadListAdapter2(downloadListActivity)

        (binding.ivInfo as AppCompatImageView).setOnClick(DownloadListCallbacks(adapter.activity, 9))
    }
}
