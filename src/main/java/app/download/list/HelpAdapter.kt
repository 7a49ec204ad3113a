/*
 * RecyclerView adapter for the download help screen that shows one image for each entry in the
 * activity's tutorialImageIds. Each item is inflated from download_help_item, and its image child
 * is found by numeric id and wrapped in a DownloadHelpItemBinding. If that child is missing, it
 * throws NullPointerException naming the resource. Binding only sets the image resource for the
 * position.
 */
package app.download.list

import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DownloadHelpItemBinding
import app.ui.popup.InflaterUtils
import androidx.viewbinding.ViewBindings
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.ui.download.DownloadHelpActivity

class HelpAdapter(
    val activity: DownloadHelpActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val from = InflaterUtils.inflateItem(parent, R.layout.download_help_item, parent, false)
        val imageView = ViewBindings.findChildViewById(from, 2131363166) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + from.resources.getResourceName(2131363166)
            )
        val layout = from as RelativeLayout
        val b = DownloadHelpItemBinding(layout, imageView)
        return HelpItemViewHolder(this, b)
    }

    /**
     * The count reads the activity's array directly, so it always matches the current array
     * length.
     */
    override fun getItemCount() = activity.tutorialImageIds.size

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {
        val vh = h as HelpItemViewHolder
        vh.binding.imageView.setImageResource(activity.tutorialImageIds[p])
    }
}
