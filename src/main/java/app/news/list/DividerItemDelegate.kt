/*
 * Builds and binds a separator row for the news list. onCreateViewHolder inflates the layout,
 * requires nine views under it and passes the root, the inner ConstraintLayout and six further
 * children to a DividerItemBinding held by a DividerItemHolder. onBindViewHolder only chooses
 * which of two lines is visible from the item's isWhite flag. The row therefore shows no article
 * data and registers no clicks.
 */
package app.news.list

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.news.bean.NewsItem
import app.ui.adapter.ItemDelegate
import app.ui.binding.DividerItemBinding
import com.google.android.material.imageview.ShapeableImageView
import np.NPFog

/**
 * Takes no adapter reference, since binding reads nothing but the item.
 */
class DividerItemDelegate : ItemDelegate<NewsItem, DividerItemHolder> {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
    ): DividerItemHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false so the RecyclerView attaches the row.
        val view = inflater.inflate(NPFog.d(2101684666), parent, false)
        // Every required child has to be present; the id checked last names the missing one.
        var missingId = 2131362532
        val layout = ViewBindings.findChildViewById<View>(view, 2131362532) as ConstraintLayout?
        if (layout != null) {
            // The root is cast only after the first child has been found.
            val root = view as ConstraintLayout
            missingId = 2131363206
            // These two image views are checked for presence only and are not passed to the
            // binding.
            if ((ViewBindings.findChildViewById<View>(view, 2131363206) as ShapeableImageView?) != null) {
                missingId = 2131363229
                if ((ViewBindings.findChildViewById<View>(view, 2131363229) as ShapeableImageView?) != null) {
                    missingId = 2131364302
                    val child1 = ViewBindings.findChildViewById<View>(view, 2131364302)
                    if (child1 != null) {
                        missingId = 2131364303
                        val child2 = ViewBindings.findChildViewById<View>(view, 2131364303)
                        if (child2 != null) {
                            missingId = 2131364304
                            val child3 = ViewBindings.findChildViewById<View>(view, 2131364304)
                            if (child3 != null) {
                                missingId = 2131364305
                                val child4 = ViewBindings.findChildViewById<View>(view, 2131364305)
                                if (child4 != null) {
                                    missingId = 2131364318
                                    val line = ViewBindings.findChildViewById<View>(view, 2131364318)
                                    if (line != null) {
                                        missingId = 2131364319
                                        val line1 = ViewBindings.findChildViewById<View>(view, 2131364319)
                                        if (line1 != null) {
                                            val binding = DividerItemBinding(
                                                root, layout, child1, child2, child3, child4, line,
                                                line1, 0
                                            )
                                            return DividerItemHolder(binding)
                                        }
                                    }
                                }
                            }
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
        holder: DividerItemHolder,
        position: Int,
        item: NewsItem?,
    ) {
        // A null item counts as not white. isWhite true shows vLine1 and hides vLine, while false
        // or null does the reverse, so exactly one line is visible.
        val isWhite = (item?.isWhite == true)
        val binding = holder.binding
        binding.vLine1.setVisibility(if (isWhite) View.VISIBLE else View.GONE)
        binding.vLine.setVisibility(if (isWhite) View.GONE else View.VISIBLE)
    }
}
