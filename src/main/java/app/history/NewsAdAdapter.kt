/*
 * Creates the history list's view holders according to view type. Type 1 wraps the relative item
 * layout, and every other type except 2 wraps the card item. Both of these go to NewsItemHolder,
 * which reads its mode from the binding class and reaches the activity through this adapter's
 * fragment. Type 2 builds a frame binding by hand and tags its holder 3.
 */
package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding
import app.ui.binding.DualFrameBinding
import app.ui.binding.RelativeItemBinding
import app.ui.popup.InflaterUtils
import app.ui.support.AppUtils
import ui.grid.GridListAdapter

internal class NewsAdAdapter(
    val fragment: HistoryActivity,
) : GridListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ui.grid.LifecycleViewHolder {
        return when (viewType) {
            1 -> {
                // A RelativeItemBinding makes NewsItemHolder bind HistoryListNativeItem ad rows.
                NewsItemHolder(
                    this, RelativeItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }

            2 -> {
                val view = InflaterUtils.inflate(parent, 2131558951, parent, false)
                val container = AppUtils.findChildViewById(2131362817, view) as FrameLayout?
                if (container == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362817)
                    )
                }
                val root = view as FrameLayout
                BindingViewHolder(DualFrameBinding(root, container), 3)
            }

            else -> {
                // A CardItemBinding makes NewsItemHolder bind EntityHistoryItem rows.
                NewsItemHolder(
                    this,
                    CardItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
        }
    }
}
