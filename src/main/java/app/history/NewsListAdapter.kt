package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FrameRelativeBinding
import app.ui.binding.InflatedTextFrameBinding
import app.ui.binding.ShapeImageBinding
import app.ui.binding.TextFrameBinding
import app.ui.popup.InflaterUtils
import app.ui.support.AppUtils
import com.peldevo.web.smart.browser.R
import com.google.android.material.imageview.ShapeableImageView
import ui.grid.GridListAdapter

/**
 * Creates view holders for the activity's list. Each view type gets a layout and a holder tag, and
 * the tag does not always equal the view type. Types 0 and any unknown type inflate
 * InflatedTextFrameBinding with tag 2. Type 2 uses the vertical full-read layout with tag 1. Type
 * 1 builds ShapeImageBinding with tag 0, and type 3 gives DetailListViewHolder a
 * FrameRelativeBinding. Types 1 and 3 find their children by hand and throw NullPointerException
 * naming the first required view that is missing.
 */
class NewsListAdapter(
    val fragment: HistoryActivity,
) : GridListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ui.grid.LifecycleViewHolder {
        return when (viewType) {
            0 -> {
                BindingViewHolder(
                    InflatedTextFrameBinding.inflate(LayoutInflater.from(parent.context), parent),
                    2
                )
            }

            2 -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                // Unlike the other branches, this one inflates through the layout inflater and
                // then binds the view, instead of calling a binding's inflate.
                val itemBinding = TextFrameBinding.bind(
                    layoutInflater.inflate(
                        R.layout.item_viewpager_vertical_fullread,
                        parent,
                        false
                    )
                )

                BindingViewHolder(itemBinding, 1)
            }

            1 -> {
                val view = InflaterUtils.inflate(parent, 2131558946, parent, false)
                // missingId starts as the image id and moves to the second id once the image is
                // found, so the exception names whichever lookup failed first. The second view is
                // only checked, not stored.
                var missingId = 2131363164
                val image = AppUtils.findChildViewById(2131363164, view) as ShapeableImageView?
                if (image != null) {
                    missingId = 2131363294
                    if ((AppUtils.findChildViewById(2131363294, view) as LinearLayout?) != null) {
                        val root = view as FrameLayout
                        return BindingViewHolder(ShapeImageBinding(root, image), 0)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            3 -> {
                val view = InflaterUtils.inflate(parent, 2131558945, parent, false)
                val layout = AppUtils.findChildViewById(2131363753, view) as RelativeLayout?
                if (layout == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131363753)
                    )
                }
                val root = view as FrameLayout
                // Type 3 is the only type that passes this adapter to its holder.
                DetailListViewHolder(this, FrameRelativeBinding(root, layout))
            }

            else -> {
                // Unknown view types fall back to the same holder as type 0.
                InflatedTextFrameBinding.inflate(LayoutInflater.from(parent.context), parent).let {
                    BindingViewHolder(it, 2)
                }
            }
        }

    }
}
