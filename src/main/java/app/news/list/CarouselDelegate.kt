/*
 * Inflates the carousel row, checks its required children in turn and wraps them in a
 * CarouselViewHolder. On bind, that holder's nested list is filled from a TypeFourItem's source
 * items.
 */
package app.news.list

import android.view.View

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemType
import app.adapters.TypeFourItem
import app.player.ui.MediaSourceItem
import app.ui.binding.CarouselItemBinding
import app.adapters.ItemDelegate
import np.NPFog

class CarouselDelegate : ItemDelegate {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(NPFog.d(2101684667), parent, false)
        // Id reported if a required child view is missing
        var missingId = 2131363797
        // Each lookup first stores its id in missingId, so the exception below names the first
        // child not found; a found RecyclerView with an absent TextView reports the second id.
        val recyclerView = ViewBindings.findChildViewById<View>(view, 2131363797) as RecyclerView?
        if (recyclerView != null) {
            missingId = 2131364256
            if (ViewBindings.findChildViewById<View>(view, 2131364256) as TextView? != null) {
                missingId = 2131364318
                val childView = ViewBindings.findChildViewById<View>(view, 2131364318)
                if (childView != null) {
                    // The TextView is only checked for presence; the binding gets the root, the
                    // RecyclerView and the third child.
                    val binding = CarouselItemBinding(view as ConstraintLayout, recyclerView, childView, 2)
                    return CarouselViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        holder as CarouselViewHolder
        val adItem = item as ItemType?

        if (adItem is TypeFourItem) {

            // Other item types, or a null source or items list, leave the nested list untouched,
            // so a recycled holder keeps its earlier entries.
            val tmpLeaked = adItem.source?.items
            if (tmpLeaked != null) {
                // Each source entry is wrapped in a MediaSourceItem before the list goes to the
                // holder's own adapter.
                holder.adapter.submitList(tmpLeaked.map { MediaSourceItem(it) })
            }
        }
    }

}
