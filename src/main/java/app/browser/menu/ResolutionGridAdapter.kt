/*
 * Fills a grid of resolution choices, one cell per VideoInfo. Each cell gets a label, an optional
 * size and a selected state. The label comes from the tag's file name or from a nonzero
 * statusCode. The selected state comes from comparing the item with selectedInfo on the holder's
 * adapter.
 */
package app.browser.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppHelper
import com.chad.library.adapter4.BaseQuickAdapter
import app.ui.binding.ItemResolutionBinding
import app.ui.binding.ConstraintItemBinding
import com.peldevo.web.smart.browser.download.model.VideoInfo

class ResolutionGridAdapter(val fragment: DetectDialog) : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Holds the chosen item; a cell shows the change only after it is rebound.
     */
    var selectedInfo: VideoInfo? = null

    /** Sets up resolution text, size, and selection state for a grid cell. */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val binding = (holder as MenuItemViewHolder).binding
        val info = item as VideoInfo? ?: return
        val resourceTag = info.tag
        if (resourceTag != null) {
            // With statusCode 0 the label is the name from PopupActions.fileNameFromUrl, cut
            // before its last dot, so clip.v1.mp4 shows clip.v1 and a name with no dot shows
            // whole; an empty name leaves the label unchanged.
            if (info.statusCode == 0) {
                if (resourceTag.isNotEmpty()) {
                    val res = PopupActions.fileNameFromUrl(resourceTag)
                    if (res.isNotEmpty()) {
                        val dotIdx = res.lastIndexOf(".")
                        if (dotIdx == -1) {
                            binding.tvResolution.text = res
                        } else {
                            binding.tvResolution.text = res.substring(0, dotIdx)
                        }
                    }
                }
            } else {
                // A nonzero statusCode such as 720 is shown as 720P.
                binding.tvResolution.text = "${info.statusCode}P"
            }
            // A size of 0 hides the size view; any other size is shown as AppHelper's formatted
            // text. Labels and size are only written when tag is non-null.
            if (info.sizeBytes == 0L) {
                binding.tvSize.visibility = View.GONE
            } else {
                binding.tvSize.visibility = View.VISIBLE
                val sizeStr = AppHelper.formatFileSize(info.sizeBytes)
                binding.tvSize.text = sizeStr
            }
        }
        binding.tvBadge.visibility = View.GONE
        binding.tvHint.visibility = View.GONE
        // All four views get the same flag, so their selected styles switch together.
        val isSelected = info == holder.adapter.selectedInfo
        binding.llItem.isSelected = isSelected
        binding.tvResolution.isSelected = isSelected
        binding.tvSize.isSelected = isSelected
        binding.tvBadge.isSelected = isSelected
    }

    /** Inflates the resolution grid cell layout. */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // onBindViewHolder casts every holder back to MenuItemViewHolder, so cells must be created
        // here.
        return MenuItemViewHolder(this, ItemResolutionBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

}
