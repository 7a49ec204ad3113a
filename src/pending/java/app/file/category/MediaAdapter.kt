package app.file.category

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.media.MediaItem
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.peldevo.web.smart.browser.ui.file.FileCategoryActivity

/** The image and video grid of the file category screen: one square thumbnail per file. */
class MediaAdapter(val activity: FileCategoryActivity) : BaseQuickAdapter<MediaItem, MediaViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): MediaViewHolder {
        val image = AppCompatImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        val side = parent.width / 4
        image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (side > 0) side else ViewGroup.LayoutParams.WRAP_CONTENT)
        val holder = MediaViewHolder(image)
        image.setOnLongClickListener(ItemLongClickListener(activity, this, holder))
        return holder
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int, item: MediaItem?) {
        item ?: return
        Glide.with(holder.image).load(item.uri).centerCrop().into(holder.image)
    }
}

/** One cell of [MediaAdapter]. */
class MediaViewHolder(val image: AppCompatImageView) : RecyclerView.ViewHolder(image)
