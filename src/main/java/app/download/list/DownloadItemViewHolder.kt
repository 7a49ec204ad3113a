/*
 * Holds one resolution row and sets its click handler and text colour state lists once at
 * creation, so binding only needs to flip isSelected.
 */
package app.download.list

import app.ext.setOnClick

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemVideoResolutionBinding
import app.voice.VoiceActionHandler

class DownloadItemViewHolder(val adapter: DownloadItemAdapter, val binding: ItemVideoResolutionBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        val context = itemView.context
        // Row clicks go to VoiceActionHandler with this holder and code 3.
        itemView.setOnClick(VoiceActionHandler(this, 3))

        val colorStateList = context.getColorStateList(2131100511)
        (binding.tvResolution as TextView).setTextColor(colorStateList)
        (binding.tvTag as AppCompatTextView).setTextColor(context.getColorStateList(2131100512))
        binding.tvSize.setTextColor(context.getColorStateList(2131100512))
    }
}
