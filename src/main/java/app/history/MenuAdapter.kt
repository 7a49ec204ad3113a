/*
 * Binds each string in items to a popup menu row with its title, an icon and a divider that is
 * hidden on the last row. The icon is chosen by comparing the row text with string resources
 * resolved in the row's context. A row click launches a coroutine on the main dispatcher that
 * waits and then calls onItemClick with the clicked view and position. The latest launched
 * coroutine is kept in job so an owner can cancel it.
 */
package app.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPopupMenuBinding
import app.ui.view.setClickListener
import app.ui.binding.GarbageItemBinding
import app.ext.setOnClick
import com.peldevo.web.smart.browser.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import np.NPFog

class MenuAdapter(
    private val items: ArrayList<String>,
    val onItemClick: (View, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds only the most recently launched click coroutine; a later click overwrites the
     * reference to an earlier one.
     */
    var job: Job? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemPopupMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MenuItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates MenuItemViewHolder.
        val binding = (holder as MenuItemViewHolder).binding
        val item = items[position]
        binding.title.text = item
        binding.icon.let {
            val iconView = it
            val resId = holder.itemView.context.run {
                // The item text is compared with each resolved string in turn, so the labels must
                // come from the same resources for an icon to match; text that matches nothing
                // gets ic_news_detail_back.
                when (item) {
                    getString(NPFog.d(2103060640)) -> {
                        2131232159
                    }

                    getString(NPFog.d(2103060639)) -> {
                        R.drawable.ic_news_detail_back
                    }

                    getString(NPFog.d(2103062343)) -> R.drawable.ic_actionbar_favorites
                    getString(NPFog.d(2103062377)) -> R.drawable.ic_actionbar_share
                    getString(NPFog.d(2103062370)) -> R.drawable.ic_actionbar_copy
                    getString(NPFog.d(2103062272)) -> R.drawable.ic_web_network_options
                    getString(NPFog.d(2103062398)) -> R.drawable.ic_actionbar_history
                    getString(NPFog.d(2103062191)) -> R.drawable.ic_actionbar_report
                    getString(NPFog.d(2103062399)) -> R.drawable.ic_options
                    else -> R.drawable.ic_news_detail_back
                }
            }
            iconView.setImageResource(resId)
        }
        // Hides the divider under the last row only; with 3 items, positions 0 and 1 show it and
        // position 2 does not.
        binding.divider.visibility =
            if (if (position == items.size - 1) true else false) View.GONE else View.VISIBLE
        binding.root.setOnClick { view ->
            // Dispatch the click after a short delay so the press feedback can show
            job = scope.launch {
                highlightAfterDelay(view, this@MenuAdapter, position)
            }
        }
    }
}
