package app.download.list

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DownloadHelpItemBinding
import app.util.ViewUtils

class HelpItemViewHolder(
    adapter: HelpAdapter,
    val binding: DownloadHelpItemBinding
) : RecyclerView.ViewHolder(binding.root as RelativeLayout) {
    init {
        // The whole row is the click target, so a tap anywhere on the item runs the help click
        // action.
        ViewUtils.setClickListener(binding.root as RelativeLayout, HelpClickListener(adapter.activity, 2))
    }
}
