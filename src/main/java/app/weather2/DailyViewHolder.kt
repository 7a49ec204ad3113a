package app.weather2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdItemBinding

/** A day row of [DailyAdapter]; the adapter sets [binding] when it makes the row. */
class DailyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: AdItemBinding
}
