/*
 * Binds each MediaItem to a grid cell, showing a Glide thumbnail from its uri and a duration
 * label. A tap on a photo opens PhotoOpenActivity, which is handed the paths of all photos in the
 * grid through the static imagePaths field, set just before the start. Other files go to
 * Navigator.openFile.
 */
package app.file.category

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.AppHelper
import app.media.ImageCategory
import app.media.MediaItem
import app.player.Navigator
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.peldevo.web.smart.browser.R
import com.peldevo.web.smart.browser.file.PhotoOpenActivity
import com.peldevo.web.smart.browser.ui.file.FileCategoryActivity

/**
 * The grid of the photo and video categories (KEY_CATEGORY_TYPE 0 and 1): a thumbnail a file. A tap opens
 * the file (photos in the viewer's pager, from the one tapped), a long press the delete/share menu.
 */
class MediaAdapter(val activity: FileCategoryActivity) : BaseQuickAdapter<MediaItem, MediaViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): MediaViewHolder {
        val holder = MediaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_media_grid, parent, false))
        // The position is read from the holder at tap time, since a holder is bound to other rows
        // as the grid scrolls.
        holder.itemView.setOnClickListener { open(items[holder.layoutPosition]) }
        holder.itemView.setOnLongClickListener(ItemLongClickListener(activity, this, holder))
        return holder
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int, item: MediaItem?) {
        item ?: return
        Glide.with(holder.icon).load(item.uri).placeholder(2131231848).into(holder.icon)
        // Cells whose duration is zero or below hide the label, though its text is still set
        // below.
        holder.duration.visibility = if (item.duration <= 0L) View.GONE else View.VISIBLE
        holder.duration.text = AppHelper.formatDuration(item.duration)
    }

    private fun open(item: MediaItem) {
        if (item.extension in ImageCategory.extensions) {
            // Only photos are counted, so the index matches imagePaths: in [video, photo A, photo
            // B], a tap on B gives currentPosition 1, not 2.
            val photos = items.filter { it.extension in ImageCategory.extensions }
            PhotoOpenActivity.imagePaths = ArrayList(photos.map { it.path })
            activity.startActivity(
                Intent(activity, PhotoOpenActivity::class.java).putExtra("data", item).putExtra("currentPosition", photos.indexOf(item))
            )
        } else {
            Navigator.openFile(activity, item.path)
        }
    }
}

class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.requireViewById(R.id.iv_icon)
    val duration: TextView = view.requireViewById(R.id.tv_duration)
}
