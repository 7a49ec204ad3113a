/*
 * View holder for the empty download list; tapping its help text is routed to
 * DownloadListCallbacks with the adapter's activity and kind 8.
 */
package app.download.list

import app.ext.setOnClick

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemDownloadEmptyBinding

class HelpViewHolder(val adapter: DownloadListAdapter, val binding: ItemDownloadEmptyBinding) : RecyclerView.ViewHolder(binding.layoutRoot as LinearLayout) {

    init {
        (binding.tvHelp as TextView).setOnClick(DownloadListCallbacks(adapter.activity, 8))
    }
}
