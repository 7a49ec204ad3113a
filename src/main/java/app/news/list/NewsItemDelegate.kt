/*
 * Binds NewsAdapter2's view type 0 News rows. Each bind wires the tap to the adapter's
 * onItemClickListener and asks for more data when the last row binds. It then fills title, source,
 * time, read-state colours, a type badge and the picture. Every bind resets what a recycled holder
 * could carry over, such as maxLines and pending Glide requests. The picture rules match
 * ImageNewsDelegate but read the News item directly.
 */
package app.news.list

import com.peldevo.web.smart.browser.R

import androidx.core.content.ContextCompat

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.News
import app.ui.binding.NewsItemBinding
import com.bumptech.glide.Glide
import app.adapters.ItemDelegate
import app.image.ImageTransform
import com.bumptech.glide.request.RequestOptions
import settings.SettingsFlags
import app.settings.BackgroundTask
import androidx.core.view.OneShotPreDrawListener
import app.ext.setOnClick

class NewsItemDelegate(
    val adapter: NewsAdapter2
) : ItemDelegate {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = NewsItemBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return NewsViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        holder as NewsViewHolder
        // The item must be a non-null News, or this cast throws.
        val newsItem = item as News

        // The tap passes the tapped view and bindingAdapterPosition read when it fires, so a moved
        // row reports where it is now.
        val binding = holder.binding
        // The row's tap goes to the handler its list sets (the home page's, the news page's).
        binding.root.setOnClick { adapter.onItemClickListener?.invoke(it, holder.bindingAdapterPosition) }

        // 如果是最后一个Item，触发加载更多
        if (position == adapter.itemCount - 1) {
            // This fires on every bind of the last row, rebinding included, so the load-more
            // handler can be called more than once for the same page.
            adapter.onLoadMore?.invoke()
        }
        val headline = newsItem.headline

        // Reset to 3 on each bind because the no-picture branch lowers it to 2 and holders are
        // recycled.
        binding.tvTitle.maxLines = 3
        binding.tvTitle.text = headline

        val mediaIcon = newsItem.mediaIcon
        if (mediaIcon.isNullOrEmpty()) {
            // Clearing stops an earlier icon load from landing in this recycled view.
            Glide.with(adapter.context).clear(binding.ivImage)
            binding.ivImage.setBackgroundResource(R.color.image_placeholder_bg)
        } else {
            try {
                Glide.with(adapter.context)
                    .load(newsItem.mediaIcon)
                    .into(binding.ivImage)
            } catch (e: Throwable) {
                // If building the icon request throws, the view falls back to the placeholder
                // colour.
                binding.ivImage.setBackgroundResource(R.color.image_placeholder_bg)
            }
        }

        val mediaName = newsItem.mediaName
        binding.tvSource.text = mediaName

        val publishTime = newsItem.publishTime
        val context = adapter.context
        val timeStr = SettingsFlags.formatTime(publishTime, context)
        // The formatted time gets a leading middle dot with spaces.
        binding.tvTime.text = " · $timeStr"

        // Read items use dimmer colours: the title drops to secondary, and source and time drop to
        // hint.
        binding.tvTitle.setTextColor(
            ContextCompat.getColor(adapter.context, if (newsItem.isRead) R.color.text_secondary else R.color.text_primary)
        )
        binding.tvSource.setTextColor(
            ContextCompat.getColor(adapter.context, if (newsItem.isRead) R.color.text_hint else R.color.text_secondary)
        )
        binding.tvTime.setTextColor(
            ContextCompat.getColor(adapter.context, if (newsItem.isRead) R.color.text_hint else R.color.text_secondary)
        )

        // Content type 3 shows the review badge, 4 shows the video badge, and anything else hides
        // it.
        when(newsItem.contentType) {
            3 -> {
                binding.ivType.setImageResource(R.drawable.ic_review_14)
                binding.ivType.visibility = View.VISIBLE
            }
            4 -> {
                binding.ivType.setImageResource(R.drawable.ic_video_14)
                binding.ivType.visibility = View.VISIBLE
            }
            else -> {
                binding.ivType.visibility = View.GONE
            }
        }


        val displayImage = newsItem.displayImage
        // With no picture, ivPic is kept only for types 3 and 4; other rows hide it and limit the
        // title to 2 lines.
        if (displayImage.isNullOrEmpty()) {
            Glide.with(adapter.context).clear(binding.ivPic)
            if (newsItem.contentType == 3 || newsItem.contentType == 4) {
                binding.ivPic.visibility = View.VISIBLE
            } else {
                binding.ivPic.visibility = View.GONE
                binding.tvTitle.maxLines = 2
            }
            binding.ivImageWh.visibility = View.GONE
        } else {
            binding.ivPic.visibility = View.VISIBLE
            val ratio = newsItem.parseImageRatio()
            // A null ratio or one above 1 crops into ivPic; 1.0 or below, such as 0.75, shows
            // ivImageWh and loads the transformed image.
            if (ratio == null || ratio > 1f) {
                binding.ivImageWh.visibility = View.GONE
                try {
                    Glide.with(adapter.context)
                        .load(newsItem.displayImage)
                        .centerCrop()
                        .placeholder(R.drawable.ic1_default_banner)
                        .error(R.drawable.ic1_default_banner)
                        .into(binding.ivPic)
                } catch (e: Throwable) {
                }
            } else {
                binding.ivImageWh.visibility = View.VISIBLE
                binding.ivImageWh.setImageDrawable(null)
                try {
                    Glide.with(adapter.context)
                        .load(newsItem.displayImage)
                        .placeholder(ColorDrawable(ContextCompat.getColor(adapter.context, R.color.image_placeholder_bg)))
                        .error(ColorDrawable(ContextCompat.getColor(adapter.context, R.color.image_placeholder_bg)))
                        .apply(RequestOptions.bitmapTransform(ImageTransform()))
                        .into(binding.ivPic)
                } catch (e: Throwable) {
                }
                // BackgroundTask runs once before ivImageWh's next draw; here it gets the adapter,
                // the News item and 2.
                OneShotPreDrawListener.add(binding.ivImageWh, BackgroundTask(binding.ivImageWh, binding, ratio, adapter, newsItem, 2))
            }
        }
    }
}
