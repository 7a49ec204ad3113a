/*
 * Builds and fills the rows of an hourly forecast list in the same way as the daily list.
 * onCreateViewHolder finds three child views in order, throws naming the first one that is missing
 * and stores the rest as a binding on an HourlyViewHolder. onBindViewHolder uses that binding to
 * show one CurrentWeather per row. Row 0 gets a fixed string, and the other rows show the hour in
 * the item's own offset.
 */
package app.weather2

import android.view.View

import androidx.viewbinding.ViewBindings

import com.chad.library.adapter4.BaseQuickAdapter
import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GarbageItemBinding
import app.ui.popup.InflaterUtils
import app.weather3.CurrentWeather

@Suppress("DEPRECATION")
class HourlyAdapter() :
    BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = InflaterUtils.inflate(parent, 2131558905, parent, false)
        // the first id that cannot be found is reported
        var missingId = 2131363249
        // missingId always holds the id being looked up, so when a lookup returns null the nested
        // ifs fall through to the throw with that id.
        val icon = ViewBindings.findChildViewById<View>(view, 2131363249) as AppCompatImageView?
        if (icon != null) {
            missingId = 2131364248
            val temp = ViewBindings.findChildViewById<View>(view, 2131364248) as TextView?
            if (temp != null) {
                missingId = 2131364253
                val time = ViewBindings.findChildViewById<View>(view, 2131364253) as TextView?
                if (time != null) {
                    val viewBinding = view as RelativeLayout
                    val binding = GarbageItemBinding(viewBinding, icon, temp, time, 2)
                    val holder = HourlyViewHolder(viewBinding)
                    holder.binding = binding
                    return holder
                }
            }
        }
        // This line is reached only when a lookup returned null. getResourceName turns the numeric
        // id into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        value: Any?
    ) {
        // Items must be CurrentWeather or null. A null item leaves a reused row showing the
        // previous item's values.
        val value = value as CurrentWeather?
        if (value == null) return
        (holder as HourlyViewHolder).binding.run {
            // Example for the other rows: an offset of -12600 gives -3 whole hours and -1800 extra
            // seconds, so the time is shifted back half an hour before the hour is read. A null
            // timestamp counts as 0.
            if (position == 0){
                (tvTime as TextView).setText(2131886945)
            }else{
                (tvTime as TextView).text = StringBuilder().apply {
                    // The hour is taken in the item's offset, including any part-hour minutes, and then
                    // followed by "H". For example, 14 is shown as "14H".
                    append(WeatherUtils.hourOfDay(
                        value.timezoneOffset / 3600,
                        ((value.timestamp ?: 0) + value.timezoneOffset % 3600) * 1000
                    ))
                    append('H')
                }.toString()
            }
            (tvTemp as TextView).text = value.tempText + "°"
            (ivWeather as AppCompatImageView).setImageResource(value.iconRes)
        }
    }
}
