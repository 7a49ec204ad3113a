/*
 * Holds a tip row's binding and, once at creation, sets its title background from the owning
 * adapter's backgroundRes.
 */
package app.search2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleBarBinding

class TipViewHolder(
    adapter: TipAdapter,
    val binding: TitleBarBinding
) : RecyclerView.ViewHolder(binding.root) {
    init {
        val background = adapter.backgroundRes
        binding.title.setBackgroundResource(background)
    }
}
