/*
 * Creates NewsAdapter2's view type 3 rows as a StorageViewHolder wrapping only the binding's text
 * view; binding checks the holder type and sets no content.
 */
package app.news.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemType
import app.ui.binding.TextItemBinding
import app.adapters.ItemDelegate

class TextItemDelegate2 : ItemDelegate {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = TextItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return StorageViewHolder(binding.text)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        holder as StorageViewHolder
        val text = item as ItemType?
    }
}
