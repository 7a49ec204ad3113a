/*
 * Gives each carousel row its own MediaSourceHolderFactory, attached to the nested RecyclerView at
 * construction so binding only has to submit lists.
 */
package app.news.list

import androidx.recyclerview.widget.RecyclerView
import app.player.ui.MediaSourceHolderFactory
import app.ui.binding.CarouselItemBinding

class CarouselViewHolder(
    binding: CarouselItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    val adapter: MediaSourceHolderFactory = MediaSourceHolderFactory()

    init {
        binding.recyclerView.adapter = adapter
    }
}
