package app.download.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppHelper
import app.search.filter.UrlRule
import app.ui.binding.ItemVideoResolutionBinding
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * DownloadTipsDialog's grid of a stream's variants, as DownloadItemAdapter is DownloadInfoDialog's: resolution and
 * size of each, [selected] marked. The first variant (the highest, for VIP users) carries its tag unless [hideFirst].
 */
class FileItemAdapter(val dialog: DownloadTipsDialog) : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {
    var selected: UrlRule? = null
    var hideFirst = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        val rule = item as UrlRule? ?: return
        val binding = (holder as FileItemViewHolder).binding
        binding.tvResolution.text = "${rule.statusCode}P"
        if (rule.sizeBytes == 0L) {
            binding.tvSize.visibility = View.GONE
        } else {
            binding.tvSize.visibility = View.VISIBLE
            binding.tvSize.text = AppHelper.formatFileSize(rule.sizeBytes)
        }
        binding.tvTag.visibility = if (position == 0 && !hideFirst) View.VISIBLE else View.GONE
        val isSelected = rule === selected
        binding.llContainer.isSelected = isSelected
        binding.tvResolution.isSelected = isSelected
        binding.tvSize.isSelected = isSelected
        binding.tvTag.isSelected = isSelected
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        FileItemViewHolder(this, ItemVideoResolutionBinding.inflate(LayoutInflater.from(parent.context), parent))
}

/** A variant of FileItemAdapter's grid; a tap selects it (ViewActionHandler kind 2). */
class FileItemViewHolder(val adapter: FileItemAdapter, val binding: ItemVideoResolutionBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnClickListener { ViewActionHandler(this, adapter, adapter.dialog, 2).invoke(it) }
    }
}
