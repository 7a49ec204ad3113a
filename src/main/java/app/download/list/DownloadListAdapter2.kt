/*
 * Builds the list rows that show a site icon and name, one per IconLink item. onCreateViewHolder
 * inflates a row, binds its child views into an ItemDownloadSiteBinding and wraps that in a
 * DownloadViewHolder2, whose click goes through ViewActionHandler. onBindViewHolder fills the row
 * and starts a Glide icon load. That load's GlideImageListener, kind 0, shows the letter view
 * again only if the load fails. The activity passed in is kept so that a row click can close it.
 */
package app.download.list

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.IconLink
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import app.random.HashUtils
import app.ui.binding.ItemDownloadSiteBinding
import app.ui.popup.InflaterUtils
import app.billing.BitmapUtils
import com.peldevo.web.smart.browser.ui.download.DownloadListActivity
import com.google.android.material.imageview.ShapeableImageView

class DownloadListAdapter2(
    @JvmField
    val activity: DownloadListActivity,
) : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = InflaterUtils.inflate(parent, 2131558898, parent, false)
        // Binds the item views by hand and reports the first one that is missing
        var missingId = 2131362817
        val container = ViewBindings.findChildViewById(view, 2131362817) as FrameLayout?
        if (container != null) {
            missingId = 2131363156
            val icon = ViewBindings.findChildViewById(view, 2131363156) as ShapeableImageView?
            if (icon != null) {
                missingId = 2131364121
                val letter = ViewBindings.findChildViewById(view, 2131364121) as TextView?
                if (letter != null) {
                    missingId = 2131364256
                    val name = ViewBindings.findChildViewById(view, 2131364256) as TextView?
                    if (name != null) {
                        // The cast expects the inflated root to be a RelativeLayout; any other
                        // root type throws ClassCastException.
                        val root = view as RelativeLayout
                        val binding = ItemDownloadSiteBinding(root, container, icon, letter, name)
                        return DownloadViewHolder2(this, binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int, o: Any?) {
        // An item that is not an IconLink fails the cast, and a null item leaves the row as it
        // was.
        val item = o as IconLink?
        if (item != null) {
            val viewHolder = holder as DownloadViewHolder2
            // The placeholder comes from BitmapUtils.placeholderRes, given
            // HashUtils.shared.nextBelow(6).
            val placeholder = BitmapUtils.placeholderRes(HashUtils.shared.nextBelow(6))
            val binding = viewHolder.binding
            val letterView = binding.tvLetter
            val text = item.name
            // take(1) gives the first character, an empty string for an empty name, and null when
            // name is null.
            val letter: String? = text?.take(1)
            letterView.text = letter
            // The letter starts hidden and is shown only by the listener's failure callback.
            binding.tvLetter.visibility = View.GONE
            val icon = binding.ivIcon
            Glide.with(icon).load(item.iconUrl).placeholder(placeholder)
                .listener(GlideImageListener(viewHolder, 0))
                .into(icon)
            binding.tvName.text = item.name
        }
    }
}
