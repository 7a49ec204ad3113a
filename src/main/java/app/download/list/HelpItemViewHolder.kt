/*
 * View holder for one help image that, on creation, gives the whole row a HelpClickListener of
 * type 2 bound to the adapter's activity.
 */
package app.download.list

import app.ext.setOnClick

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DownloadHelpItemBinding

class HelpItemViewHolder(
    adapter: HelpAdapter,
    val binding: DownloadHelpItemBinding
) : RecyclerView.ViewHolder(binding.root as RelativeLayout) {
    init {
        (binding.root as RelativeLayout).setOnClick(HelpClickListener(adapter.activity, 2))
    }
}
