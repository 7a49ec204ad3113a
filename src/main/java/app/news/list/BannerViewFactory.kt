/*
 * Builds and binds the row holder for one view type of NewsListAdapter. createViewHolder inflates
 * a layout, checks that two required child views are present, and wraps the ConstraintLayout root
 * in a BaseBottomSheetDialog holder. bindViewHolder only checks the holder and item types and sets
 * nothing on the row.
 */
package app.news.list

import android.view.View

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemDelegate
import app.news.bean.NewsItem
import app.ui.binding.ActivityTestLottieBinding
import np.NPFog

class BannerViewFactory() : ItemDelegate {

    override fun createViewHolder(
        context: Context, root: ViewGroup
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val resourceId = NPFog.d(2101684657)
        val view = inflater.inflate(resourceId, root, false)
        // Each required child is looked up by id before the holder is built. A missing one fails
        // at once with a NullPointerException naming its resource, so a broken layout shows up
        // when the row is created rather than when it is bound.
        val image = ViewBindings.findChildViewById<View>(view, 2131363115) as AppCompatImageView?
        return if (image != null) {
            val wall = ViewBindings.findChildViewById<View>(view, 2131363294) as LinearLayout?
            if (wall != null) {
                // The cast assumes the inflated root is a ConstraintLayout; any other root type
                // throws ClassCastException here.
                val layout = view as ConstraintLayout
                val binding = ActivityTestLottieBinding(layout, 2)
                BaseBottomSheetDialog(layout)
            } else {
                val resName = "Missing required view with ID: ${view.resources.getResourceName(2131363294)}"
                throw NullPointerException(resName)
            }
        } else {
            val resName = "Missing required view with ID: ${view.resources.getResourceName(2131363115)}"
            throw NullPointerException(resName)
        }
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, item: Any?
    ) {
        val vHolder = holder as BaseBottomSheetDialog
        val data = item as NewsItem?

        return
    }
}
