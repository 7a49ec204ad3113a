/*
 * Builds and fills the rows of a daily forecast list, one CurrentWeather per row.
 * onCreateViewHolder inflates a row, looks up six child views in a fixed order and stores them as
 * a binding on a DailyViewHolder. onBindViewHolder then reads that binding. Row 0 gets a fixed
 * label and no divider. Every other row shows a weekday worked out from the item's timestamp and
 * offset.
 */
package app.weather2

import androidx.viewbinding.ViewBindings

import com.chad.library.adapter4.BaseQuickAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdItemBinding
import app.ui.popup.InflaterUtils
import app.weather3.CurrentWeather
import com.peldevo.web.smart.browser.weather.WeatherLineView

/**
 * Items are held as Any and cast to CurrentWeather when bound, so the list may hold only
 * CurrentWeather values or nulls; any other type throws ClassCastException.
 */
class DailyAdapter() : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = InflaterUtils.inflate(parent, 2131558892, parent, false)
        // the first id that cannot be found is reported
        var missingId = 2131362701
        // Each step writes its id into missingId before looking it up, and the next lookup runs
        // only if this view was found. A null at any step therefore skips the rest and leaves that
        // id for the exception below.
        val divider = ViewBindings.findChildViewById<View>(view, 2131362701)
        if (divider != null) {
            missingId = 2131363249
            val icon = ViewBindings.findChildViewById<View>(view, 2131363249) as AppCompatImageView?
            if (icon != null) {
                missingId = 2131363272
                val lineView = ViewBindings.findChildViewById<View>(view, 2131363272) as WeatherLineView?
                if (lineView != null) {
                    missingId = 2131364249
                    val maxTemp = ViewBindings.findChildViewById<View>(view, 2131364249) as TextView?
                    if (maxTemp != null) {
                        missingId = 2131364250
                        val minTemp = ViewBindings.findChildViewById<View>(view, 2131364250) as TextView?
                        if (minTemp != null) {
                            missingId = 2131364253
                            val day = ViewBindings.findChildViewById<View>(view, 2131364253) as TextView?
                            if (day != null) {
                                val viewBinding = view as RelativeLayout
                                val binding = AdItemBinding(viewBinding, divider, icon, lineView, maxTemp, minTemp, day)
                                val viewHolder = DailyViewHolder(viewBinding)
                                // The binding must be set here, before any bind, because
                                // onBindViewHolder reaches every view through holder.binding.
                                viewHolder.binding = binding
                                return viewHolder
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        value: Any?
    ) {
        // A null item returns early, so a reused holder keeps whatever the previous item put in
        // it.
        val value = value as CurrentWeather?
        if (value == null) return
        (holder as DailyViewHolder).run {
            // The else branch sets the divider back to visible because holders are reused across
            // positions, and one that showed row 0 would otherwise stay hidden.
            if (position == 0){
                (binding.tvDay as TextView).setText(2131886949)
                binding.divider.visibility = View.GONE
            }else{
                // The weekday name uses the item's own offset, its part hour added to the
                // timestamp. If formatting fails, the label is empty.
                val dayName = try {
                    // Example: an offset of 19800 gives a 5-hour format plus 1800 extra seconds,
                    // so a timestamp of 1000 is formatted as (1000 + 1800) * 1000 = 2800000 ms; a
                    // null timestamp counts as 0.
                    WeatherUtils.createGmtFormat(
                        value.timezoneOffset / 3600,
                        "EEE"
                    ).format(((value.timestamp ?: 0) + value.timezoneOffset % 3600) * 1000)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                (binding.tvDay as TextView).text = dayName
                binding.divider.visibility = View.VISIBLE
            }
            (binding.lineView as WeatherLineView).run {
                // The previous item's cached bitmap is recycled and dropped, and the view is
                // flagged dirty before the new weather is assigned. postInvalidate then asks for a
                // redraw and may be called from any thread.
                cacheBitmap?.recycle()
                cacheBitmap = null
                dirty = true
                weather = value
                postInvalidate()
            }
            (binding.tvMaxTemp as TextView).text = "${value.tempMaxText}°"
            (binding.tvMinTemp as TextView).text = "${value.tempMinText}°"
            (binding.ivWeather as AppCompatImageView).setImageResource(value.iconRes)
        }
    }
}
