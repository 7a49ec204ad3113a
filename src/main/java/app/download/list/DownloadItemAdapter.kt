/*
 * Shows resolution choices, each a UrlRule, as rows and highlights the one identical to
 * selectedItem. DownloadItemViewHolder holds a reference back to this adapter.
 */
package app.download.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppHelper
import com.chad.library.adapter4.BaseQuickAdapter
import app.search.filter.UrlRule
import app.ui.binding.ItemVideoResolutionBinding

class DownloadItemAdapter : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {
    /**
     * Compared by reference at bind time, so an equal but distinct UrlRule does not appear
     * selected; rows must be rebound after this changes.
     */
    var selectedItem: UrlRule? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val rule = item as UrlRule?
        if (rule != null) {
            val viewHolder = holder as DownloadItemViewHolder
            // The resolution label is statusCode followed by "P", e.g. 720 shows as "720P".
            val binding = viewHolder.binding

            (binding.tvResolution as TextView).text = "${rule.statusCode}P"

            val tvSize = binding.tvSize
            // A size of 0 hides the size label; any other value shows it formatted by AppHelper.
            if (rule.sizeBytes == 0L) {
                tvSize.visibility = View.GONE
            } else {
                tvSize.visibility = View.VISIBLE
                tvSize.text = AppHelper.formatFileSize(rule.sizeBytes)
            }

            val tvTag: View = binding.tvTag as AppCompatTextView
            // The tag is always hidden but still receives the selected state below.
            tvTag.visibility = View.GONE

            val isSelected = rule === viewHolder.adapter.selectedItem

            (binding.llContainer as LinearLayout).isSelected = isSelected
            (binding.tvResolution as TextView).isSelected = isSelected
            tvSize.isSelected = isSelected
            tvTag.isSelected = isSelected
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemVideoResolutionBinding.inflate(LayoutInflater.from(parent.context), parent)
        return DownloadItemViewHolder(this, binding)
    }
}
