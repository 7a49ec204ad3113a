/*
 * Inflates the news-list ad row (view type 1 in NewsAdapter2) into an AdViewHolder;
 * NewsAdapter2.bindNativeAd later finds that holder by position and loads the ad into it.
 */
package app.news.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemType
import app.ui.binding.ItemNewsAdBinding
import app.adapters.ItemDelegate

class AdDelegate : ItemDelegate {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemNewsAdBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return AdViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        // Binding only checks types, so a holder of another class throws ClassCastException.
        holder as AdViewHolder
        val adItem = item as ItemType?
    }

}
