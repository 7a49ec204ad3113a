/*
 * Builds and binds a close-icon row whose body opens a page through PageNavigator. Creation
 * inflates a layout and checks five children, with the second required to be a ShapeableImageView.
 * It then wraps the root, close icon and line in a CloseItemBinding with a final argument of 2,
 * held by a ShapeItemHolder. Binding wires the icon to ItemClickAction with the row position and
 * code 3, and wires the row to VipClickHandler in mode 1.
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
import com.google.android.material.imageview.ShapeableImageView
import np.NPFog

class ShapeItemDelegate(val host: NewsAdapter) : ItemDelegate<NewsItem, ShapeItemHolder> {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
    ): ShapeItemHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false so the RecyclerView attaches the row.
        val view = inflater.inflate(NPFog.d(2101684663), parent, false)
        // Every required child has to be present; the id checked last names the missing one.
        var missingId = 2131363124
        val ivClose = ViewBindings.findChildViewById<View>(view, 2131363124) as AppCompatImageView?
        if (ivClose != null) {
            missingId = 2131363156
            // Unlike the close and plain rows, this child is cast to ShapeableImageView, so the
            // layout must use that type here or the cast throws.
            if ((ViewBindings.findChildViewById<View>(view, 2131363156) as ShapeableImageView?) != null) {
                missingId = 2131364236
                if ((ViewBindings.findChildViewById<View>(view, 2131364236) as TextView?) != null) {
                    missingId = 2131364256
                    if ((ViewBindings.findChildViewById<View>(view, 2131364256) as TextView?) != null) {
                        missingId = 2131364318
                        val line = ViewBindings.findChildViewById<View>(view, 2131364318)
                        if (line != null) {
                            return ShapeItemHolder(CloseItemBinding(view as ConstraintLayout, ivClose, line, 2))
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
        holder: ShapeItemHolder,
        position: Int,
        item: NewsItem?,
    ) {
        val binding = holder.binding
        binding.ivClose.setOnClick(ItemClickAction(host, position, 3))
        // Mode 1 opens PageNavigator with the host's activity, and does nothing if that activity
        // is null.
        binding.root.setOnClick(VipClickHandler(host, 1))
    }
}
