/*
 * Builds and binds a row with a close icon whose body opens VipActivity. Creation inflates a
 * layout, checks five children the same way the close row does, and wraps the root, close icon and
 * line in a CloseItemBinding with a final argument of 1, held by a PlainItemHolder. Binding then
 * wires the icon to ItemClickAction with the row position and code 2, and wires the whole row to
 * VipClickHandler in mode 0.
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

class PlainItemDelegate(val host: NewsAdapter) : ItemDelegate<NewsItem, PlainItemHolder> {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
    ): PlainItemHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false so the RecyclerView attaches the row.
        val view = inflater.inflate(NPFog.d(2101684664), parent, false)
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
                            return PlainItemHolder(CloseItemBinding(view as ConstraintLayout, ivClose, line, 1))
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId names the first child that was
        // absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(
        holder: PlainItemHolder,
        position: Int,
        item: NewsItem?,
    ) {
        val binding = holder.binding
        binding.ivClose.setOnClick(ItemClickAction(host, position, 2))
        // Mode 0 starts VipActivity directly rather than going through PageNavigator.
        binding.root.setOnClick(VipClickHandler(host, 0))
    }
}
