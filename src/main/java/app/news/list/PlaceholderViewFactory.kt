/*
 * Creates the spacer row for NewsListAdapter's view type 9. It inflates a layout, requires a
 * ConstraintLayout root and wraps it in a SpacerViewHolder. Binding only checks the holder and
 * item types.
 */
package app.news.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemDelegate
import app.news.bean.NewsItem
import app.ui.binding.ActivityTestLottieBinding
import np.NPFog

class PlaceholderViewFactory() : ItemDelegate {

    override fun createViewHolder(
        context: Context, root: ViewGroup
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val item = NPFog.d(2101684800)
        val view = inflater.inflate(item, root, false)
        return if (view != null) {
            // Any other root type throws ClassCastException when the row is created.
            val rootView: ConstraintLayout = view as ConstraintLayout
            val binding = ActivityTestLottieBinding(rootView, 1)
            SpacerViewHolder(rootView)
        } else {
            throw NullPointerException("rootView")
        }
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, item: Any?
    ) {
        // A holder from another factory fails this cast with ClassCastException.
        val vHolder = holder as SpacerViewHolder
        val data = item as NewsItem?
        // Placeholder doesn't need data binding
    }
}
