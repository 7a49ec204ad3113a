/*
 * Drives the task screen's list: a storage usage header (type 0), spacer rows (type 2) and app
 * rows (any other type; AppInfoItem gives 1). The view type comes straight from each item's
 * getType and picks the holder built in onCreateViewHolder, and onBindViewHolder fills that holder
 * by the same type. Header binding reads and writes progress and completedCount on the owning
 * activity, so that state lives on the activity, not on the adapter.
 */
package app.install

import androidx.core.content.ContextCompat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemType
import app.billing.AppHelper
import app.news.list.SpacerViewHolder
import app.view.ViewUtils
import com.chad.library.adapter4.BaseQuickAdapter
import app.ui.binding.ItemTaskSpaceBinding
import app.ui.binding.ItemTaskStorageBinding
import app.ui.binding.ItemTaskAppBinding
import com.peldevo.web.smart.browser.ui.task.TaskActivity
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class TaskAdapter(val activity: TaskActivity): BaseQuickAdapter<ItemType, RecyclerView.ViewHolder>()
{
    /**
     * Total number of tasks; the header shows how many remain as totalCount minus the activity's
     * completedCount, so 10 and 3 show 7/10.
     */
    var totalCount = 0

    override fun getItemViewType(position: Int, list: List<ItemType>): Int 
    {
        val item = list[position]
        val type = item.getType()
        return type
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder 
    {
        // Unknown types fall to the app row, so the holder built here matches the cast done in
        // onBindViewHolder for the same type.
        return when (viewType) 
        {
            0 ->
            {
                val binding = ItemTaskStorageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ProgressViewHolder(this, binding)
            }
            2 ->
            {
                val binding = ItemTaskSpaceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SpacerViewHolder(binding.root)
            }
            else ->
            {
                val binding = ItemTaskAppBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AppItemViewHolder(this, binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: ItemType?) 
    {
        val entry = item ?: return
        when (entry.getType()) 
        {
            0 ->
            {
                val progressHolder = holder as ProgressViewHolder
                val binding = progressHolder.binding
                val adapter = progressHolder.adapter
                val owner = adapter.activity
                binding.countText.text = (adapter.totalCount - owner.completedCount).toString()
                binding.totalText.text = "/" + adapter.totalCount
                val totalSpace = ViewUtils.getTotalStorage()
                val usedSpace = totalSpace - ViewUtils.getAvailableStorage(adapter.context)
                // Usage in percent: 64 GB total with 16 GB free gives 48 used and 75.
                val result = 100F * usedSpace / totalSpace
                val currentResult = owner.progress
                // Only move the shown usage down, or set it the first time
                if(currentResult == 0F || currentResult > result)
                {
                    // Kept on the activity so the check above holds across rebinds; a later bind
                    // that computes 80 keeps 75 shown.
                    owner.progress = result
                    // English symbols force a dot separator, so 75 shows as 75.0%.
                    val pattern = DecimalFormat("###.0", DecimalFormatSymbols(Locale.ENGLISH))
                    val percentageText = "${pattern.format(100 * usedSpace / totalSpace)}%"
                    binding.percentText.setText(percentageText)
                    // The bar restarts from 0 and animateProgress moves it to the new value after
                    // a short delay.
                    binding.progressBar.progress = 0
                    MainScope().launch { progressHolder.animateProgress(result) }
                    val used = AppHelper.formatFileSize(usedSpace.toLong())
                    val total = AppHelper.formatFileSize(totalSpace.toLong())
                    val completeText = "$used/$total"
                    binding.sizeText.text = completeText
                }
            }
            2 ->
            {
            }
            else ->
            {
                val appHolder = holder as AppItemViewHolder
                val binding = appHolder.binding
                val adapter = appHolder.adapter
                // Other item types end the bind here, leaving the row's earlier contents in place.
                if (entry !is AppInfoItem) {return}
                val icon = entry.icon
                if (icon != null)
                {
                    binding.icon.setImageDrawable(icon)
                }
                else
                {
                    // Fallback icon when the app has none
                    binding.icon.setImageResource(2131232029)
                }
                binding.state.visibility = View.VISIBLE
                binding.title.text = entry.appName
                // The state text colour marks whether the app is selected.
                if (entry.selected)
                {
                    binding.state.setTextColor(
                        ContextCompat.getColor(adapter.context, 2131100526)
                    )
                }
                else
                {
                    binding.state.setTextColor(
                        ContextCompat.getColor(adapter.context, 2131099786)
                    )
                }
            }
        }
    }
}
