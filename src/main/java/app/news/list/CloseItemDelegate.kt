/*
 * Builds and binds a list row with a close icon for NewsItem entries shown by NewsAdapter.
 * onCreateViewHolder inflates the row, confirms five required children exist and wraps the root,
 * close icon and line in a CloseItemBinding held by a CloseItemHolder. onBindViewHolder then
 * attaches click handlers that report back to the host adapter with the row's position. Binding
 * relies on the views that creation stored in the binding.
 */
package app.news.list

import android.view.View

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.news.bean.NewsItem
import app.ui.adapter.ItemDelegate
import app.ui.binding.CloseItemBinding
import app.ext.setOnClick
import np.NPFog

class CloseItemDelegate(val host: NewsAdapter) : ItemDelegate<NewsItem, CloseItemHolder> {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
    ): CloseItemHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to its parent.
        val view = inflater.inflate(NPFog.d(2101684665), parent, false)
        // Every required child has to be present; the id checked last names the missing one.
        var missingId = 2131363124
        val ivClose = ViewBindings.findChildViewById<View>(view, 2131363124) as AppCompatImageView?
        if (ivClose != null) {
            missingId = 2131363156
            if ((ViewBindings.findChildViewById<View>(view, 2131363156) as AppCompatImageView?) != null) {
                missingId = 2131364236
                if ((ViewBindings.findChildViewById<View>(view, 2131364236) as TextView?) != null) {
                    missingId = 2131364256
                    if ((ViewBindings.findChildViewById<View>(view, 2131364256) as TextView?) != null) {
                        missingId = 2131364318
                        val line = ViewBindings.findChildViewById<View>(view, 2131364318)
                        if (line != null) {
                            return CloseItemHolder(CloseItemBinding(view as ConstraintLayout, ivClose, line, 0))
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the id of the first
        // absent child, and getResourceName turns it into a readable name for the exception.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: CloseItemHolder, position: Int, item: NewsItem?) {
        val binding = holder.binding
        // The position is captured at bind time, so both handlers report the position as of this
        // bind; codes 0 and 1 tell the close icon apart from the row itself.
        binding.ivClose.setOnClick(ItemClickAction(host, position, 0))
        binding.root.setOnClick(ItemClickAction(host, position, 1))
    }
}
