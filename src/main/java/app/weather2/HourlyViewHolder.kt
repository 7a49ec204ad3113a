package app.weather2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GarbageItemBinding

/** An hour row of [HourlyAdapter]; the adapter sets [binding] when it makes the row. */
class HourlyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: GarbageItemBinding
}
