/*
 * Inflates the ad card layout for NewsListAdapter's view type 12 into a CardViewHolder. Binding
 * sets nothing, because NewsListAdapter.loadAd fills the card's ad container later.
 */
package app.news.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemDelegate
import app.news.bean.NewsItem
import app.ui.binding.ItemNewsAdBinding

class CardViewFactory() : ItemDelegate {

    override fun createViewHolder(context: Context, root: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val binding = ItemNewsAdBinding.inflate(layoutInflater, root)
        return CardViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // These casts throw ClassCastException if the adapter pairs this delegate with a holder
        // from another factory.
        val vHolder = holder as CardViewHolder
        val data = item as NewsItem?
        return
    }
}
